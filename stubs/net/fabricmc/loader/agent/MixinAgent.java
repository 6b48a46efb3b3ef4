// Stand-in for Fabric Loader's mixin bootstrap: a Java agent that weaves the mixins of fabric.mod.json at class load.
package net.fabricmc.loader.agent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

/**
 * Weaves through a java.lang.instrument transformer on the system class loader rather than inside
 * Fabric Loader's Knot class loader; the transformer is added without retransformation, so classes
 * loaded before premain stay unwoven.
 */
public class MixinAgent {
    public static void premain(String args, Instrumentation inst) {
        JsonObject mod = modJson();
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT); // else "client" lists are skipped
        if (mod.has("mixins")) for (JsonElement e : mod.getAsJsonArray("mixins"))
            Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        AgentMixinService.phaseSwitch.accept(MixinEnvironment.Phase.DEFAULT); // configs apply only in DEFAULT
        IMixinTransformer mixins = ((AgentMixinService) MixinService.getService()).createTransformer();
        inst.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader loader, String name, Class<?> old, ProtectionDomain pd, byte[] bytes) {
                // Returning null keeps the bytes unchanged; Mixin, ASM, Gson and this agent's
                // package are skipped, and so is every class not defined by the system class
                // loader.
                if (loader != AgentMixinService.LOADER || name == null || name.startsWith("org/spongepowered/")
                        || name.startsWith("org/objectweb/") || name.startsWith("com/google/") || name.startsWith("net/fabricmc/loader/agent/")) return null;
                try {
                    String dotted = name.replace('/', '.');
                    return mixins.transformClassBytes(dotted, dotted, bytes);
                } catch (Throwable t) { // the JVM would swallow it and load the class unwoven: fail loudly instead
                    System.err.println("Mixin failed on " + name + ":");
                    t.printStackTrace();
                    return failingClass(bytes, name, t);
                }
            }
        });
    }

    // fabric.mod.json from the class path (the first one found)
    static JsonObject modJson() {
        try (InputStream in = AgentMixinService.LOADER.getResourceAsStream("fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }

    // The unwoven class with a static initializer that throws the mixin error, so its first use fails loudly.
    static byte[] failingClass(byte[] bytes, String name, Throwable t) {
        StringBuilder msg = new StringBuilder("Mixin failed on " + name);
        for (Throwable c = t; c != null; c = c.getCause()) msg.append(" <- ").append(c);
        ClassWriter cw = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, cw) {
            @Override public MethodVisitor visitMethod(int acc, String n, String desc, String sig, String[] ex) {
                return n.equals("<clinit>") ? null : super.visitMethod(acc, n, desc, sig, ex);
            }
            @Override public void visitEnd() {
                MethodVisitor mv = super.visitMethod(Opcodes.ACC_STATIC, "<clinit>", "()V", null, null);
                mv.visitCode();
                mv.visitTypeInsn(Opcodes.NEW, "java/lang/IllegalStateException");
                mv.visitInsn(Opcodes.DUP);
                mv.visitLdcInsn(msg.toString());
                mv.visitMethodInsn(Opcodes.INVOKESPECIAL, "java/lang/IllegalStateException", "<init>", "(Ljava/lang/String;)V", false);
                mv.visitInsn(Opcodes.ATHROW);
                mv.visitMaxs(0, 0);
                mv.visitEnd();
                super.visitEnd();
            }
        }, 0);
        return cw.toByteArray();
    }
}
