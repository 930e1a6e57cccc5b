package it.midemex.ae;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import it.midemex.ae.utils.Worlds;

import standin.StandInServer;

/** The stand-in server, run in the tests' working directory under target/. */
final class Console {
	static final File FOLDER = new File("plugins/AuroraEnchantments");

	/** Starts the server on these console lines and returns what it printed; a Runnable among them runs when reached. */
	static String run(final Object... lines) throws Exception {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream out = System.out;
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			new StandInServer().run(new BufferedReader(new StringReader("")) {
				private int next;

				@Override
				public String readLine() {
					while (next < lines.length && lines[next] instanceof Runnable) {
						((Runnable) lines[next++]).run();
					}
					return next < lines.length ? (String) lines[next++] : null;
				}
			});
		} finally {
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}

	/** Removes the plug-in's folder, so that the next start is a first start. */
	static void fresh() {
		File[] files = FOLDER.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}

	/**
	 * A first start, after which the plug-in's folder holds the default files. Worlds reads
	 * worlds.yml once a JVM, as on a real server's start: here the earlier tests' servers ran in
	 * this JVM, so it reads the new file again.
	 */
	static void install() throws Exception {
		fresh();
		run();
		Worlds.DISABLED_WORLDS.load(new File(FOLDER, "worlds.yml"));
	}

	static String read(String file) throws IOException {
		return new String(Files.readAllBytes(new File(FOLDER, file).toPath()), StandardCharsets.UTF_8);
	}

	/** Edits a file of the plug-in's folder by hand. */
	static Runnable edit(final String file, final String from, final String to) {
		return () -> {
			try {
				Files.write(new File(FOLDER, file).toPath(), read(file).replace(from, to).getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		};
	}

	static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}
}
