package ci.gouv.dgbf.extension.environment;

import ci.gouv.dgbf.extension.core.StringHelper;

import jakarta.annotation.PostConstruct;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.inject.Inject;

import java.util.List;

/**
 * Serves to execute code based on the current environment.
 */
@ApplicationScoped
public class Executor {
	
	@Inject
	StringHelper stringHelper;
	
	String environmentsIdentifiersMessage;
	
	@PostConstruct
	void listenPostConstruct() {
		// Joins every identifier with "," and " ou " for the unsupported-environment error. Goes
		// through stringHelper() so it also works without injection.
		environmentsIdentifiersMessage = stringHelper().concatenate(List.of(Environment.values()).stream().map(e -> e.getIdentifier()).toList(),",", " ou ");
	}
	
	/**
	 * Execute logic depending on the specified environment identifier
	 * @param resultClass
	 * @param executable
	 * @param environmentIdentifier
	 * @param exceptionMessage
	 * @return the result of the executable for the environment
	 */
	public <T> T execute(Class<T> resultClass,Executable<T> executable,String environmentIdentifier,String exceptionMessage) {
		if(executable == null)
			throw new IllegalArgumentException("L'exécutable est obligatoire");
		// Matches identifiers only: "prod" is rejected and PROD needs "default". A null identifier
		// matches nothing and ends in the exception below.
		if(Boolean.TRUE.equals(Environment.isDev(environmentIdentifier))) {
			return executable.executeWhenDev();
		}
		if(Boolean.TRUE.equals(Environment.isPreprod(environmentIdentifier))) {
			return executable.executeWhenPreprod();
		}
		if(Boolean.TRUE.equals(Environment.isProd(environmentIdentifier))) {
			return executable.executeWhenProd();
		}
		if(Boolean.TRUE.equals(Environment.isDebug(environmentIdentifier))) {
			return executable.executeWhenDebug();
		}
		throw new EnvironmentRuntimeException(String.format(
				  "%s car l'environnement <<%s>> n'est pas pris en charge. veuillez spécifier l'un des environnements suivants : %s"
				  ,exceptionMessage,environmentIdentifier,environmentsIdentifiersMessage));
	}
	
	public <T> T execute(Class<T> resultClass,Executable<T> executable,String environmentIdentifier) {
		return execute(resultClass, executable, environmentIdentifier, "Impossible d'exécuter");
	}
	
	/**
	 * Execute logic depending on the current environment configured
	 * @param resultClass
	 * @param executable
	 * @return the result of the executable for the environment
	 */
	public <T> T execute(Class<T> resultClass,Executable<T> executable) {
		// Reads the configuration directly, so a useCurrent override is ignored and an unknown
		// configured value throws instead of falling back to DEFAULT.
		return execute(resultClass, executable,Environment.getIdentifierFromConfiguration());
	}
	
	StringHelper stringHelper() {
		// Creates a helper when no container injected one, e.g. when instantiated with new.
		if(stringHelper == null)
			stringHelper = new StringHelper();
		return stringHelper;
	}
	
}
