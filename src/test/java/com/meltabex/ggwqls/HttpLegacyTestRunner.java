package com.meltabex.ggwqls;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Fills a gap of the host: android-all carries a few org.apache.http classes (an SSLSocketFactory among
 * them) that would stand in front of HttpClient's own and break PostByCookie's https. On a phone the
 * legacy Apache library is one consistent copy; here HttpClient's classes come from the class path whole.
 * Every test runs under it, so that they share one sandbox.
 */
public class HttpLegacyTestRunner extends RobolectricTestRunner {

    public HttpLegacyTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Leaves org.apache.http. to the normal class loader, so HttpClient's classes all come
        // from the class path instead of android-all's partial copy.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http.").build();
    }
}
