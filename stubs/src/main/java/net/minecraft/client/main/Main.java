// Stand-in for the game's start: no Mixin weaver runs here, so the mod's mixin handlers at the client tick and HUD are called by hand.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_442;
import net.minecraft.class_8673;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class Main {
    private static final List<Object[]> handlers = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        // Takes a tick count as its only argument (default 40), where the game's Main parses
        // option flags.
        int ticks = args.length > 0 ? Integer.parseInt(args[0]) : 40;
        class_310 mc = new class_310();
        JsonObject mod = read("/fabric.mod.json");
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = read("/" + config.getAsString());
            for (JsonElement name : mixins.getAsJsonArray("client")) {
                Class<?> type = Class.forName(mixins.get("package").getAsString() + "." + name.getAsString());
                if (type.isInterface() || Modifier.isAbstract(type.getModifiers()) || Stream.of(type.getDeclaredConstructors()).noneMatch(c -> c.getParameterCount() == 0)) continue;
                Object instance = type.getDeclaredConstructor().newInstance();
                for (Method m : type.getDeclaredMethods()) if (m.isAnnotationPresent(Inject.class)) handlers.add(new Object[] {instance, m});
            }
        }
        List<Object> entrypoints = new ArrayList<>();
        for (JsonElement name : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Object entrypoint = Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
            ((ClientModInitializer) entrypoint).onInitializeClient();
            entrypoints.add(entrypoint);
        }
        class_8673.host = packet -> !hook("method_52787", "HEAD", packet);
        mc.joinWorld(new GameProfile(UUID.nameUUIDFromBytes("Player".getBytes(StandardCharsets.UTF_8)), "Player"));
        mc.method_1507(new class_442());
        class_332 context = null;
        // Runs a fixed number of ticks, then prints a report and exits, where the game loops until
        // it is closed.
        for (int i = 0; i < ticks; i++) {
            hook("method_1574", "HEAD");
            mc.method_1574();
            context = new class_332(mc.method_22683().method_4486(), mc.method_22683().method_4502());
            hook("method_1606", "HEAD");
            mc.field_1729.method_55793();
            hook("method_1753", "HEAD", context, mc.method_61966());
            mc.field_1705.method_1753(context, mc.method_61966());
            hook("method_1753", "TAIL", context, mc.method_61966());
            if (mc.field_1755 != null) {
                hook("method_3192", "method_47413");
                // Mouse 0, 0 and tick progress 1 are fixed here, where the game passes the cursor
                // and the frame's values.
                mc.field_1755.method_47413(context, 0, 0, 1.0F);
            }
            mc.method_1523(true);
        }
        System.out.println("Screen: " + (mc.field_1755 == null ? "none" : mc.field_1755.getClass().getName()));
        for (Object entrypoint : entrypoints) {
            Object modules = call(call(entrypoint, "getModuleManager"), "getModules");
            System.out.println("Modules (" + ((List<?>) modules).size() + "):");
            for (Object module : (List<?>) modules) System.out.println("  " + call(module, "getName") + ((boolean) call(module, "isEnabled") ? " [on]" : ""));
        }
        Path gameDir = FabricLoader.getInstance().getGameDir();
        System.out.println("Files written under " + gameDir + ":");
        try (Stream<Path> files = Files.walk(gameDir)) {
            files.filter(Files::isRegularFile).forEach(p -> System.out.println("  " + gameDir.relativize(p)));
        }
        System.out.println("Drawn in the last frame:");
        for (class_332.Drawn d : context.drawn) if (d.text() != null) System.out.println("  " + d);
        System.out.println("Packets sent (" + mc.method_1562().sent.size() + "):");
        for (Object packet : mc.method_1562().sent) System.out.println("  " + packet);
        System.exit(0);
    }

    private static JsonObject read(String resource) throws Exception {
        try (InputStreamReader reader = new InputStreamReader(Main.class.getResourceAsStream(resource), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    // Calls the handlers injected into the given game method at HEAD, TAIL, or before the call whose target contains `at`;
    // true when one of them cancelled.
    private static boolean hook(String method, String at, Object... args) {
        boolean cancelled = false;
        // Every matching handler runs even after one cancels; woven Mixin code returns right after
        // a cancelling handler.
        for (Object[] h : handlers) {
            Method m = (Method) h[1];
            Inject inject = m.getAnnotation(Inject.class);
            // Only the first @At counts, and the game method is matched by name prefix rather than
            // by descriptor.
            At point = inject.at()[0];
            if (Stream.of(inject.method()).noneMatch(t -> t.startsWith(method)) || !(point.value().equals(at) || point.target().contains(at))) continue;
            Object[] full = Arrays.copyOf(args, args.length + 1);
            CallbackInfo ci = m.getParameterTypes()[args.length] == CallbackInfo.class ? new CallbackInfo(method, inject.cancellable()) : new CallbackInfoReturnable<>(method, inject.cancellable());
            full[args.length] = ci;
            try {
                m.setAccessible(true);
                m.invoke(h[0], full);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            cancelled |= ci.isCancelled();
        }
        return cancelled;
    }

    private static Object call(Object target, String method) throws Exception {
        return target.getClass().getMethod(method).invoke(target);
    }
}
