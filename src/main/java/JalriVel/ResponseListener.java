package JalriVel;

/**
 * Receives the requests that change a response in progress.
 */
interface ResponseListener {
    void cancel(String argument);
}
