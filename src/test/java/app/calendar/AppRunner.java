/*
 * Runs each test under Robolectric with one change to the class-loader setup. Classes in packages
 * starting with net.time4j. are left to the ordinary loader rather than the instrumenting sandbox,
 * for every test method alike.
 */
package app.calendar;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with time4j-base loaded outside its sandbox class loader: inside it,
 * time4j's resource loader finds no code source and fails to start.
 */
public class AppRunner extends RobolectricTestRunner {

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("net.time4j.")
                .build();
    }
}
