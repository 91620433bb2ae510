/*
 * Drives the plug-in end to end by feeding console lines to a Server that loads it from
 * plugin.yml, then checking the printed text and the data.yml it saves. Each test gets a new
 * temporary folder and Server, and first empties MainStaff's two static waiting collections, which
 * as statics outlive any one Server.
 */
package Solbenix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainStaffTest {
	static final String ALICE = "join Alice 127.0.0.2 StaffSecurityPlus.Staff StaffSecurityPlus.Command StaffSecurityPlus.ChangePin";
	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		MainStaff.WaitingForRegistration.clear();
		MainStaff.WaitingForPassword.clear();
		server = new Server(plugins, new PrintStream(out, true));
	}

	/**
	 * Clears the capture first and trims, so an empty result means these lines printed nothing.
	 */
	String run(String... lines) {
		out.reset();
		for(String line : lines) {
			server.console(line);
		}
		return out.toString().strip();
	}

	/**
	 * Reads Alice's stored field from disk under her name-derived id, which survives a rejoin;
	 * null when the key is absent.
	 */
	String data(String key) {
		String path = "Data." + server.getPlayer("Alice").getUniqueId() + "." + key;
		return YamlConfiguration.loadConfiguration(new File(plugins, "Security/data.yml")).getString(path);
	}

	@Test
	void enableKeepsDataAndReadsConfig() throws Exception {
		run(ALICE, "chat Alice hunter2");
		// A second Server on the same folder must keep Alice's record and read this edited config,
		// so her join from a new address gets only the Halt line.
		Files.writeString(new File(plugins, "Security/config.yml").toPath(), "WrongIP: [Halt]");
		server = new Server(plugins, new PrintStream(out, true));
		assertEquals("[to Alice] Halt", run("join Alice 127.0.0.3"));
	}

	@Test
	void registration() {
		assertTrue(run(ALICE).contains("Not registered"));
		assertTrue(run("move Alice").contains("Alice is teleported"));
		assertTrue(run("chat Alice hunter2").matches("\\[to Alice] .*Registered with the password .*hunter2.*"));
		assertEquals("hunter2", data("Password"));
		assertEquals("Alice", data("StaffMember"));
		assertEquals("127.0.0.2", data("Address"));
		assertEquals("", run("move Alice"));
	}

	@Test
	void registrationHoldsStaffUntilQuit() {
		run(ALICE, "quit Alice", ALICE, "chat Alice hunter2", "join Bob 127.0.0.4");
		// Only Bob's chat may print: Alice's move after quitting, rejoining and registering prints
		// nothing, and Bob lacks the staff permissions.
		assertEquals("<Bob> hi", run("move Alice", "move Bob", "chat Bob hi"));
	}

	@Test
	void addressCheck() {
		run(ALICE, "chat Alice hunter2", "quit Alice");
		assertTrue(run("join Alice 127.0.0.3", "move Alice").contains("New address"));
		assertTrue(run("chat Alice wrong").contains("Wrong password"));
		assertTrue(run("chat Alice hunter2").contains("Identity verified"));
		assertEquals("127.0.0.3", data("Address"));
		assertEquals("<Alice> hello", run("move Alice", "chat Alice hello"));
	}

	@Test
	void heldPlayerIsKickedForCommandOrBlock() {
		run(ALICE, "chat Alice hunter2", "quit Alice", "join Alice 127.0.0.3");
		assertTrue(run("chat Alice /staffsecurity").matches("Alice is kicked: .*No commands while being checked."));
		assertTrue(run("join Alice 127.0.0.3", "place Alice").contains("Alice is kicked"));
		assertEquals("", run("join Alice 127.0.0.2", "move Alice"));
	}

	@Test
	void staffSecurityCommand() {
		assertTrue(run("staffsecurity").contains("Only players"));
		// Bob holds no permissions and Carol only Command, so only Alice, who also has RemovePin,
		// sees removepin, once per call.
		run(ALICE + " StaffSecurityPlus.RemovePin", "chat Alice hunter2", "join Bob 127.0.0.4", "join Carol 127.0.0.5 StaffSecurityPlus.Command");
		assertTrue(run("chat Bob /staffsecurity").contains("No permission"));
		assertFalse(run("chat Carol /staffsecurity", "chat Carol /staffsecurity x").contains("removepin"));
		assertEquals(2, run("chat Alice /staffsecurity", "chat Alice /staffsecurity x").split("removepin").length - 1);
		run("chat Alice /staffsecurity setpin swordfish");
		assertEquals("swordfish", data("Password"));
		assertTrue(run("chat Alice /staffsecurity removepin Bob").contains("not registered"));
		run("chat Alice /staffsecurity removepin Alice");
		assertNull(data("Password"));
	}
}
