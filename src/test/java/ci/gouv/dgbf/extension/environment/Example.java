/*
 * Boots a Weld container, prints the current environment with its host, port and a property name
 * built from it, then runs one Executable for the configured environment and again for each
 * command-line identifier. The try-with-resources closes the container once all output is done.
 */
package ci.gouv.dgbf.extension.environment;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * A caller's part : Weld SE and SmallRye Config stand in for its container and its configuration.
 */
public class Example {

	public static void main(String[] arguments) {
		try(WeldContainer container = new Weld().initialize()) {
			Executor executor = container.select(Executor.class).get();
			Environment environment = Environment.getCurrent();
			System.out.println(String.format("Environnement courant : %s sur %s:%s", environment,environment.getHost(),environment.getPort()));
			System.out.println("Propriété : "+environment.buildConfigurationPropertyName("sigobe", "url"));
			Executable<String> executable = new Executable<>() {
				public String executeWhenDev() { return "executeWhenDev"; }
				public String executeWhenPreprod() { return "executeWhenPreprod"; }
				public String executeWhenProd() { return "executeWhenProd"; }
				public String executeWhenDebug() { return "executeWhenDebug"; }
			};
			System.out.println("Configuré : "+executor.execute(String.class, executable));
			// Each identifier is tried on its own; a failure prints its message and the loop goes
			// on with the next one.
			for(String identifier : arguments) {
				try {
					System.out.println(identifier+" : "+executor.execute(String.class, executable, identifier));
				} catch (RuntimeException exception) {
					System.out.println(identifier+" : "+exception.getMessage());
				}
			}
		}
	}
	
}
