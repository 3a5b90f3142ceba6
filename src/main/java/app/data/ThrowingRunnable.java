/*
 * Runnable-like task whose run method may throw checked exceptions.
 */
package app.data;

public interface ThrowingRunnable {
    void run() throws Exception;
}
