// Stand-in for the designer's plug-in installer base: the host calls install when it loads the plug-in.
package ilog.views.builder;

public class IlvBuilderPluginInstaller {

    /** The plug-in installer installed into the builder, or null. */
    public static IlvBuilderPluginInstaller getInstaller(IlvBuilder builder) {
        return builder.installers.isEmpty() ? null : builder.installers.get(0);
    }

    /** Registers what the plug-in brings into the builder. */
    public void install(IlvBuilder builder) {
    }
}
