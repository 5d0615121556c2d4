package ci.gouv.dgbf.extension.environment;

/**
 * To be implemented and passed into Executor.execute method.
 * @param <T> the result type
 */
public interface Executable <T> {

	/**
	 * Each hook returns null unless overridden, so implementations override only the environments
	 * they support.
	 */
	default T executeWhenDev() { return null; };
	default T executeWhenPreprod() { return null; };
	default T executeWhenProd() { return null; };
	default T executeWhenDebug() { return null; };
	
}
