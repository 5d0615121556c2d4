/*
 * Checks the environment selection through its static API and its CDI executor: tests set the
 * configuration identifier as a system property, then check which constant becomes current,
 * lookups by identifier, host and port, built property names and which Executable branch runs.
 */
package ci.gouv.dgbf.extension.environment;

import static org.junit.jupiter.api.Assertions.*;

import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class EnvironmentTest {

	/**
	 * Runs after every test, removing the system property and passing null to useCurrent so the
	 * next test starts with neither a configured identifier nor a chosen current environment.
	 */
	@AfterEach
	void clear() {
		System.clearProperty(Environment.CONFIGURATION_IDENTIFIER);
		Environment.useCurrent(null);
	}
	
	static void configure(String identifier) {
		System.setProperty(Environment.CONFIGURATION_IDENTIFIER, identifier);
		Environment.useCurrent(null);
	}
	
	@Test
	void current_isReadFromConfiguration() {
		configure("preprod");
		assertEquals("preprod", Environment.getIdentifierFromConfiguration());
		assertSame(Environment.PREPROD, Environment.getCurrent());
		assertTrue(Environment.isPreprod());
		assertFalse(Environment.isDev());
		// After useCurrent picks debug, isProd given an identifier is still expected true for
		// "default" and false for "prod".
		Environment.useCurrent(Environment.DEBUG);
		assertTrue(Environment.isDebug());
		assertTrue(Environment.isProd("default"));
		assertFalse(Environment.isProd("prod"));
	}
	
	@Test
	void current_fallsBackToDefault() {
		// With no property set, or a blank one, the identifier falls back to dev; an unknown
		// identifier such as staging is kept as read but resolves to DEFAULT, for which isDev is
		// expected true.
		assertEquals("dev", Environment.getIdentifierFromConfiguration());
		assertSame(Environment.DEV, Environment.getCurrent());
		configure(" ");
		assertEquals("dev", Environment.getIdentifierFromConfiguration());
		configure("staging");
		assertEquals("staging", Environment.getIdentifierFromConfiguration());
		assertSame(Environment.DEFAULT, Environment.getCurrent());
		assertTrue(Environment.isDev());
	}
	
	@Test
	void environment_isDescribed() {
		assertSame(Environment.PREPROD, Environment.getByIdentifier("preprod"));
		assertNull(Environment.getByIdentifier("prod"));
		assertEquals("Préproduction(preprod)", Environment.PREPROD.toString());
		assertEquals("preprod-platform.example", Environment.PREPROD.getHost());
		assertEquals("platform.example", Environment.getByIdentifier("default").getHost());
		assertEquals(80, Environment.PROD.getPort());
	}
	
	@Test
	void configurationPropertyName_isBuilt() {
		assertEquals("dev.sigobe.url", Environment.DEV.buildConfigurationPropertyName("sigobe", "url"));
		assertEquals("Espace de nom requis", assertThrows(IllegalArgumentException.class, () -> Environment.DEV.buildConfigurationPropertyName(" ", "url")).getMessage());
		assertEquals("Suffixe requis", assertThrows(IllegalArgumentException.class, () -> Environment.DEV.buildConfigurationPropertyName("sigobe", null)).getMessage());
	}
	
	@Test
	void executor_runsTheEnvironmentsCode() {
		Executable<String> executable = new Executable<>() {
			public String executeWhenPreprod() { return "preprod"; }
			public String executeWhenProd() { return "prod"; }
		};
		configure("preprod");
		try(WeldContainer container = new Weld().initialize()) {
			Executor executor = container.select(Executor.class).get();
			assertEquals("preprod", executor.execute(String.class, executable));
			assertEquals("prod", executor.execute(String.class, executable, "default"));
			// An identifier outside the known set fails with a message that lists the accepted
			// ones.
			assertTrue(assertThrows(EnvironmentRuntimeException.class, () -> executor.execute(String.class, executable, "staging", "Échec"))
					.getMessage().endsWith(" : dev,preprod,default ou debug"));
			// A null executable is rejected even for a known identifier.
			assertThrows(IllegalArgumentException.class, () -> executor.execute(String.class, null, "dev"));
		}
	}
	
}
