// Stand-in for the loader's Mixin weaver, only as far as the host must go without it: a Java agent that, as each
// target class loads, makes it implement the mod's accessor, invoker and duck interfaces named in its mixins config.
// Injectors are not woven: the tests and the launcher fire the events the mixins fire.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MixinAgent implements ClassFileTransformer {
    private final Map<String, List<ClassNode>> byTarget = new HashMap<>();
    private final Map<String, ClassNode> staticInvokers = new HashMap<>();

    private boolean loaded;

    public static void premain(String args, Instrumentation inst) {
        inst.addTransformer(new MixinAgent());
    }

    // The mixins config is read from the first class loader that holds the mod.
    private void load(ClassLoader loader) throws Exception {
        if (loaded || loader == null || loader.getResource("fabric.mod.json") == null) return;
        loaded = true;
        for (JsonElement config : read(loader, "fabric.mod.json").getAsJsonObject().getAsJsonArray("mixins")) {
            var json = read(loader, config.getAsString()).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            for (JsonElement name : json.getAsJsonArray("client")) add(node(loader, pkg + "." + name.getAsString()));
        }
    }

    private static JsonElement read(ClassLoader loader, String resource) throws Exception {
        try (InputStream in = loader.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in));
        }
    }

    private static ClassNode node(ClassLoader loader, String name) throws Exception {
        try (InputStream in = loader.getResourceAsStream(name.replace('.', '/') + ".class")) {
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, 0);
            return node;
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> list, String type) {
        if (list != null) for (AnnotationNode a : list) if (a.desc.equals(type)) return a;
        return null;
    }

    private static AnnotationNode annotation(MethodNode method, String type) {
        AnnotationNode a = annotation(method.visibleAnnotations, type);
        return a != null ? a : annotation(method.invisibleAnnotations, type);
    }

    private static Object value(AnnotationNode a, String key) {
        for (int i = 0; a.values != null && i < a.values.size(); i += 2) if (a.values.get(i).equals(key)) return a.values.get(i + 1);
        return null;
    }

    private void add(ClassNode mixin) {
        AnnotationNode m = annotation(mixin.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;");
        if (m == null) return;
        // Targets come only from the class values of @Mixin; Mixin also accepts string targets.
        for (Object t : (List<?>) value(m, "value")) {
            byTarget.computeIfAbsent(((Type) t).getInternalName(), k -> new ArrayList<>()).add(mixin);
            for (MethodNode method : mixin.methods) {
                // Static invokers are keyed by the mixin's own name, so they get their bodies when
                // that interface itself loads; static accessors get none here, though Mixin
                // supports them.
                if ((method.access & Opcodes.ACC_STATIC) != 0 && invoker(method) != null) staticInvokers.put(mixin.name, mixin);
            }
        }
    }

    private static AnnotationNode accessor(MethodNode method) {
        return annotation(method, "Lorg/spongepowered/asm/mixin/gen/Accessor;");
    }

    private static AnnotationNode invoker(MethodNode method) {
        return annotation(method, "Lorg/spongepowered/asm/mixin/gen/Invoker;");
    }

    @Override
    public synchronized byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        try {
            load(loader);
            return weave(loader, name, bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private byte[] weave(ClassLoader loader, String name, byte[] bytes) throws Exception {
        List<ClassNode> mixins = byTarget.get(name);
        ClassNode invokers = staticInvokers.get(name);
        if (mixins == null && invokers == null) return null;
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        if (invokers != null) {
            String owner = ((Type) ((List<?>) value(annotation(invokers.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;"), "value")).get(0)).getInternalName();
            for (MethodNode method : target.methods) {
                AnnotationNode inv = invoker(method);
                if (inv != null && (method.access & Opcodes.ACC_STATIC) != 0) body(method, Opcodes.INVOKESTATIC, owner, (String) value(inv, "value"));
            }
        }
        for (ClassNode mixin : mixins == null ? List.<ClassNode>of() : mixins) {
            if ((mixin.access & Opcodes.ACC_INTERFACE) != 0) {
                target.interfaces.add(mixin.name);
                for (MethodNode method : mixin.methods) {
                    if ((method.access & Opcodes.ACC_STATIC) != 0) continue;
                    AnnotationNode acc = accessor(method), inv = invoker(method);
                    if (acc == null && inv == null) continue;
                    MethodNode made = new MethodNode(Opcodes.ACC_PUBLIC, method.name, method.desc, null, null);
                    // The invoked name comes only from the annotation's value, where Mixin can
                    // also infer it from a call or invoke prefix.
                    if (inv != null) body(made, Opcodes.INVOKEVIRTUAL, name, (String) value(inv, "value"));
                    else field(made, name, (String) value(acc, "value"));
                    target.methods.add(made);
                }
            } else {
                // A duck mixin: its methods that implement its interfaces move into the target.
                ClassNode moved = new ClassNode();
                // Only methods with code that a duck interface declares are copied; fields, other
                // methods and injectors stay out, where Mixin merges the whole class.
                mixin.accept(new ClassRemapper(moved, new SimpleRemapper(mixin.name, name)));
                for (String duck : mixin.interfaces) {
                    target.interfaces.add(duck);
                    for (MethodNode method : moved.methods) {
                        if (method.instructions.size() > 0 && declares(loader, duck, method)) target.methods.add(method);
                    }
                }
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static boolean declares(ClassLoader loader, String type, MethodNode method) throws Exception {
        for (MethodNode m : node(loader, type.replace('/', '.')).methods) if (m.name.equals(method.name) && m.desc.equals(method.desc)) return true;
        return false;
    }

    // Loads the arguments (and this, unless static), calls the named method with the same descriptor and returns.
    private static void body(MethodNode method, int opcode, String owner, String target) {
        InsnList code = new InsnList();
        int slot = 0;
        if (opcode != Opcodes.INVOKESTATIC) code.add(new VarInsnNode(Opcodes.ALOAD, slot++));
        for (Type arg : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(arg.getOpcode(Opcodes.ILOAD), slot));
            slot += arg.getSize();
        }
        code.add(new MethodInsnNode(opcode, owner, target, method.desc, false));
        code.add(new InsnNode(Type.getReturnType(method.desc).getOpcode(Opcodes.IRETURN)));
        method.instructions = code;
        method.tryCatchBlocks = new ArrayList<>();
        method.localVariables = null;
    }

    // A getter returns the field; a setter (one argument, void) writes it.
    private static void field(MethodNode method, String owner, String field) {
        InsnList code = new InsnList();
        Type[] args = Type.getArgumentTypes(method.desc);
        code.add(new VarInsnNode(Opcodes.ALOAD, 0));
        if (args.length == 1) {
            code.add(new VarInsnNode(args[0].getOpcode(Opcodes.ILOAD), 1));
            code.add(new FieldInsnNode(Opcodes.PUTFIELD, owner, field, args[0].getDescriptor()));
            code.add(new InsnNode(Opcodes.RETURN));
        } else {
            Type type = Type.getReturnType(method.desc);
            code.add(new FieldInsnNode(Opcodes.GETFIELD, owner, field, type.getDescriptor()));
            code.add(new InsnNode(type.getOpcode(Opcodes.IRETURN)));
        }
        method.instructions = code;
    }
}
