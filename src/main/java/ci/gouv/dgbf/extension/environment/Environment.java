package ci.gouv.dgbf.extension.environment;

import java.util.logging.Level;
import java.util.logging.Logger;

import lombok.Getter;

import org.eclipse.microprofile.config.ConfigProvider;

/**
 * An environment represents a place where applications are deployed.
 *
 */
public enum Environment {

	DEV("dev","Développement")
	,PREPROD("preprod","Préproduction")
	,PROD("default","Production")
	,DEBUG("debug","Debug")
	;
	
	@Getter
	private String identifier,name,host;
	@Getter
	private Integer port;
	
	public static final String CONFIGURATION_IDENTIFIER = "SIIB_ENVIRONMENT";
	public static final Environment DEFAULT = DEV;
		
	/**
	 * Resolved on the first getCurrent call and cached. Passing null to useCurrent makes the next
	 * getCurrent resolve it again from configuration.
	 */
	private static Environment CURRENT;
	
	static final String HOST_SUFFIX = "platform.example";
	
	private Environment(String identifier,String name) {
		this.identifier = identifier;
		this.name = name;
		// Host example: DEV gives "dev-platform.example", PROD keeps "platform.example".
		this.host = HOST_SUFFIX;
		// Every environment except the default one gets its identifier as host prefix
		if(!"default".equals(identifier))
			this.host = identifier+"-"+host;
		
		this.port = 80;
	}
	
	@Override
	public String toString() {
		return String.format("%s(%s)", getName(),getIdentifier());
	}
	
	/**
	 * A null or unknown identifier yields false, because equals is called on the constant's
	 * identifier.
	 */
	public static Boolean isDev(String identifier) {
		return DEV.identifier.equals(identifier);
	}
	
	public static Boolean isDev() {
		return isDev(getCurrent().getIdentifier());
	}
	
	public static Boolean isPreprod(String identifier) {
		return PREPROD.identifier.equals(identifier);
	}
	
	public static Boolean isPreprod() {
		return isPreprod(getCurrent().getIdentifier());
	}
	
	public static Boolean isProd(String identifier) {
		return PROD.identifier.equals(identifier);
	}
	
	public static Boolean isProd() {
		return isProd(getCurrent().getIdentifier());
	}
	
	public static Boolean isDebug(String identifier) {
		return DEBUG.identifier.equals(identifier);
	}
	
	public static Boolean isDebug() {
		return isDebug(getCurrent().getIdentifier());
	}
	
	/**
	 * The environment identifier which is the one which is specified in the configuration.
	 * If the identifier is null or empty, the identifier of DEFAULT is returned.
	 *
	 * @return the environment identifier
	 */
	public static String getIdentifierFromConfiguration() {
		String identifier = null;
		try {
			// getValue throws when the property is absent; any such failure is logged and handled
			// as a missing value.
			identifier = ConfigProvider.getConfig().getValue(CONFIGURATION_IDENTIFIER, String.class);
		} catch (Exception e) {
			LOGGER.severe(e.getMessage());
			identifier = null;
		}
		if(identifier == null || identifier.isBlank()) {
			identifier = DEFAULT.identifier;
			// The doubled quote is needed because the logger formats with MessageFormat, where a
			// lone quote would swallow {0}.
			LOGGER.log(Level.WARNING, "Aucun identifiant d''environnement défini dans la configuration. Une valeur par défaut retournée : {0}", identifier);
		}
		return identifier;
	}
	
	/**
	 * The current environment which is the one which is specified in the configuration.
	 * If no environment matches the identifier returned by getIdentifierFromConfiguration, DEFAULT is returned.
	 *
	 * @return the current environment
	 */
	public static Environment getCurrent() {
		// Never returns null: an unknown identifier falls back to DEFAULT.
		if(CURRENT == null) {
			String identifier = getIdentifierFromConfiguration();
			CURRENT = getByIdentifier(identifier);
			if(CURRENT == null) {
				CURRENT = DEFAULT;
				LOGGER.log(Level.CONFIG, "L''environnement par défaut ({0}) est défini comme le courant.", CURRENT);
			}
			LOGGER.log(Level.CONFIG, "L''environnement courant est : {0}", CURRENT);
		}
		return CURRENT;
	}
	
	public static void useCurrent(Environment environment) {
		CURRENT = environment;
	}
	
	public String buildConfigurationPropertyName(String projectIdentifier,String qualifier) {
		if(projectIdentifier == null || projectIdentifier.isBlank())
			throw new IllegalArgumentException("Espace de nom requis");
		if(qualifier == null || qualifier.isBlank())
			throw new IllegalArgumentException("Suffixe requis");
		// Uses the constant name, not the identifier: PROD with ("app", "url") gives
		// "prod.app.url".
		return String.format("%s.%s.%s", name().toLowerCase(),projectIdentifier,qualifier);
	}
	
	/**
	 * Returns null for a null or unmatched identifier after logging a warning; callers must handle
	 * null.
	 */
	public static Environment getByIdentifier(String identifier) {
		for(Environment index : Environment.values())
			if(index.identifier.equals(identifier))
				return index;	
		LOGGER.log(Level.WARNING, "Aucun environnement identifié par {0}.", identifier);
		return null;
	}
	
	/**
	 * Initialised after the constants, so the constructor must not log.
	 */
	private static final Logger LOGGER = Logger.getLogger(Environment.class.getName());
	
}
