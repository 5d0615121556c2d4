/*
 * Unchecked exception carrying only a message, thrown when an environment identifier matches no
 * supported environment.
 */
package ci.gouv.dgbf.extension.environment;

public class EnvironmentRuntimeException extends RuntimeException {

    public EnvironmentRuntimeException(String message) {
        super(message);
    }

}
