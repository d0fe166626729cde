// Stand-in for Paper (io.paperdb), which the registry does not serve: see Paper.
package io.paperdb;

public class PaperDbException extends RuntimeException {
    public PaperDbException(String message, Throwable cause) {
        super(message, cause);
    }
}
