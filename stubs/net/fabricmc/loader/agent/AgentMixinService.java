// Stand-in for Fabric Loader's Mixin service: classes and bytes come from the system class loader.
package net.fabricmc.loader.agent;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.Level;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.IConsumer;

public class AgentMixinService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    /**
     * Every class and resource lookup goes through the system class loader, whereas Fabric Loader
     * loads mods and Minecraft through its own Knot class loader.
     */
    static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    static IConsumer<Phase> phaseSwitch; // handed over by MixinEnvironment; premain switches to DEFAULT with it

    @Override public String getName() { return "StandInAgent"; }
    @Override public boolean isValid() { return true; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }

    @SuppressWarnings("deprecation")
    @Override public void wire(Phase phase, IConsumer<Phase> switcher) { super.wire(phase, switcher); phaseSwitch = switcher; }

    IMixinTransformer createTransformer() { return getInternal(IMixinTransformerFactory.class).createTransformer(); }

    // Mixin logs to nowhere by default: print WARN, ERROR and FATAL to System.err.
    @Override protected ILogger createLogger(String name) {
        return new LoggerAdapterConsole(name) {
            @Override public void log(Level level, String msg, Object... params) { if (level.ordinal() <= Level.WARN.ordinal()) super.log(level, msg, params); }
            @Override public void log(Level level, String msg, Throwable t) { if (level.ordinal() <= Level.WARN.ordinal()) super.log(level, msg, t); }
        };
    }

    // IClassProvider
    @Override public URL[] getClassPath() { return new URL[0]; }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, false); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException { return Class.forName(name, init, LOADER); }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException { return findClass(name, init); }

    // IClassBytecodeProvider: the unwoven bytes, read from the class path
    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean transform) throws ClassNotFoundException, IOException { return getClassNode(name, transform, 0); }
    /**
     * The transform argument has no effect: the node always comes from the raw class-path bytes,
     * and only flags reaches ClassReader.
     */
    @Override public ClassNode getClassNode(String name, boolean transform, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = LOADER.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    // Mixin's global properties: a plain map.
    public static class Properties implements IGlobalPropertyService {
        record Key(String name) implements IPropertyKey {}
        private static final Map<IPropertyKey, Object> MAP = new HashMap<>();
        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key) { return (T) MAP.get(key); }
        @Override public void setProperty(IPropertyKey key, Object value) { MAP.put(key, value); }
        @SuppressWarnings("unchecked") @Override public <T> T getProperty(IPropertyKey key, T def) { return (T) MAP.getOrDefault(key, def); }
        @Override public String getPropertyString(IPropertyKey key, String def) { Object v = MAP.get(key); return v == null ? def : v.toString(); }
    }
}
