// FML stand-in. Mixin weaving is stood in for by inject(...), which the stand-in code calls at an injection point.
package net.neoforged.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.locale.Language;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;

public final class ModLoader {
    private static final Map<String, List<Method>> INJECTIONS = new HashMap<>();

    /** Loads, once per game, each mod folder (classes beside META-INF/neoforge.mods.toml) and, if told so, Sable. */
    public static void load(boolean sableLoaded) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path tomlFile = Path.of(toml.toURI()), root = tomlFile.getParent().getParent();
            Matcher config = Pattern.compile("config\\s*=\\s*\"(.+)\"").matcher(Files.readString(tomlFile));
            while (config.find()) applyMixins(loader, config.group(1));
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        if (sableLoaded) ModList.get().mods.add("sable");
        List<Class<?>> mods = classes.stream().filter(type -> type.isAnnotationPresent(Mod.class)).toList();
        mods.forEach(mod -> ModList.get().mods.add(mod.getAnnotation(Mod.class).value()));
        ModList.get().mods.forEach(Language::load);
        List<IEventBus> modBuses = new ArrayList<>();
        for (Class<?> mod : mods) {
            modBuses.add(BusBuilder.builder().build());
            // Only a constructor taking exactly one IEventBus is found here, while NeoForge also
            // accepts ModContainer and Dist parameters.
            mod.getConstructor(IEventBus.class).newInstance(modBuses.get(modBuses.size() - 1));
        }
        modBuses.forEach(modBus -> modBus.post(new RegisterEvent()));
        // Each such class goes onto the game bus whatever its modid.
        classes.stream().filter(type -> type.isAnnotationPresent(EventBusSubscriber.class)).forEach(NeoForge.EVENT_BUS::register);
    }

    private static void applyMixins(ClassLoader loader, String config) throws Exception {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(config), StandardCharsets.UTF_8)).getAsJsonObject();
        // Only the "mixins" list is read, not the "client" and "server" lists a Mixin config may
        // also hold.
        for (JsonElement mixin : json.getAsJsonArray("mixins")) {
            String name = json.get("package").getAsString() + "." + mixin.getAsString();
            ClassNode node = new ClassNode();
            try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            }
            // @Mixin is kept in the class file only, so its targets are read from there.
            AnnotationNode annotation = node.invisibleAnnotations.stream().filter(found -> found.desc.equals(Type.getDescriptor(Mixin.class))).findFirst().orElseThrow();
            List<?> targets = (List<?>) annotation.values.get(annotation.values.indexOf("value") + 1);
            for (Method handler : Class.forName(name, false, loader).getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) continue;
                handler.setAccessible(true);
                for (Object target : targets) for (String method : inject.method()) for (At at : inject.at())
                    INJECTIONS.computeIfAbsent(((Type) target).getClassName() + "." + method + at.target(), key -> new ArrayList<>()).add(handler);
            }
        }
    }

    /** Runs the handlers injected into owner.method at the call to target. */
    public static void inject(Class<?> owner, String method, String target, Object... args) {
        for (Method handler : INJECTIONS.getOrDefault(owner.getName() + "." + method + target, List.of())) {
            try {
                // Handlers are called with a null receiver, so only static ones can run, unlike
                // Mixin, which merges handlers into the target class.
                handler.invoke(null, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
    }
}
