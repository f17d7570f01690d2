/*
 * Each test writes update-url into the plugin's config.yml before loading it, so saveDefaultConfig
 * keeps that file, and points the URL at a file: URI on disk. A handler collects the records of
 * the ArmorStandGUI logger. The check runs on the scheduler's asynchronous executor, so awaitCheck
 * waits for it before the log is read.
 */
package com.valnoria.ArmorStandGUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The update check against a version file on this machine.
 */
public class UpdateCheckTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	final Logger logger = Logger.getLogger("ArmorStandGUI");
	/**
	 * Records are published from the check's thread while the test reads on its own, hence a
	 * thread-safe list.
	 */
	final List<String> log = new CopyOnWriteArrayList<>();
	final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record.getLevel() + " " + record.getMessage());
		}

		public void flush() {
		}

		public void close() {
		}
	};
	Server server;

	/**
	 * Starts the plugin with update-url set to the url, or with the default config when it is null.
	 */
	void start(String url) throws Exception {
		if(url != null) {
			// The folder name matches the plugin's data folder, which load places at the plugins
			// folder plus the name in plugin.yml.
			Files.write(new File(folder.newFolder("ArmorStandGUI"), "config.yml").toPath(), ("update-url: '" + url + "'\n").getBytes(StandardCharsets.UTF_8));
		}
		// Attached before load, because load enables the plugin and the check may log at once.
		logger.addHandler(handler);
		server = new Server(folder.getRoot());
		server.load(getClass().getClassLoader());
	}

	String versionAt(String version) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), (version + "\n").getBytes(StandardCharsets.UTF_8));
		return file.toURI().toString();
	}

	/**
	 * Waits until the check started at start has run, without stopping the plugin.
	 */
	void awaitCheck() throws Exception {
		// Tasks already submitted still run after shutdown; stop later repeats both calls.
		server.getScheduler().async.shutdown();
		server.getScheduler().async.awaitTermination(10, TimeUnit.SECONDS);
	}

	@After
	public void stop() throws Exception {
		server.stop();
		// The logger is shared by name across tests, so a handler left attached would collect
		// later tests' records.
		logger.removeHandler(handler);
	}

	@Test
	public void aNewerVersionIsLoggedAndToldToOperatorsWhoJoin() throws Exception {
		start(versionAt("1.1"));
		awaitCheck();
		String notice = "A new version of ArmorStandGUI is available: 1.1 (running 1.0)";
		// 1.0 is the version in plugin.yml; exactly one INFO record is written.
		assertEquals(Arrays.asList("INFO " + notice), log);
		server.steve.op = false;
		server.join();
		assertTrue(server.steve.messages.isEmpty());
		server.steve.op = true;
		server.join();
		assertEquals(Arrays.asList("§e" + notice), server.steve.messages);
	}

	@Test
	public void theSameVersionSaysNothing() throws Exception {
		start(versionAt("1.0"));
		awaitCheck();
		assertTrue(log.isEmpty());
	}

	@Test
	public void theEmptyDefaultSettingChecksNothing() throws Exception {
		// The default config's update-url is empty, so no check is scheduled.
		start(null);
		awaitCheck();
		assertTrue(log.isEmpty());
	}

	@Test
	public void anUnreadableUrlLogsAWarning() throws Exception {
		// The file does not exist, so opening the URL throws and exactly one warning is logged.
		start(new File(folder.getRoot(), "missing").toURI().toString());
		awaitCheck();
		assertEquals(1, log.size());
		assertTrue(log.get(0).startsWith("WARNING Could not check for updates at "));
	}
}
