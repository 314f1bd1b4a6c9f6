package com.libhttp.subscribers;

/**
 * Receives the outcome of one request. onNext gets every reply the server sent, whatever its
 * error_code; onError is called when no reply could be read.
 */
public interface SubscriberListener<T>
{
    /**
     * For each post in HttpMethods, exactly one of these two runs, once, in the caller's thread.
     */
    void onNext(T t);

    void onError(Throwable throwable);
}
