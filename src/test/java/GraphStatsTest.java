/*
 * Drives GraphStats.main end to end in two ways. run appends a fresh temporary file as the last
 * argument and reads back what was written there. console swaps System.out for an in-memory stream
 * to catch the usage text. Each test compares whole strings, so any change in wording, spacing or
 * number formatting in GraphStats breaks these checks.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each GraphStats command as a user types it, with a result file. Prob 0 leaves every vertex
 * alone and prob equal to numVerts joins every pair, so the results are certain.
 */
public class GraphStatsTest {

	/**
	 * The rule gives each test its own folder and deletes it afterwards, so files from one test
	 * never reach another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Runs GraphStats with the given arguments and a result file, and returns that file. */
	private String run(String... args) throws Exception {
		File out = folder.newFile();
		// copyOf pads the array with one null slot, which the next line fills with the path;
		// (branch, 30, 2, 4) becomes five arguments ending in the file.
		String[] withFile = java.util.Arrays.copyOf(args, args.length + 1);
		withFile[args.length] = out.getPath();
		GraphStats.main(withFile);
		return new String(Files.readAllBytes(out.toPath()));
	}

	/** Runs GraphStats and returns what it printed to standard output. */
	private String console(String... args) {
		// The old stream is put back in finally, so a throwing main does not leave later tests
		// printing into this buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			GraphStats.main(args);
		} finally {
			System.setOut(old);
		}
		return bytes.toString();
	}

	@Test
	public void usageIsListedForNoUnknownOrTooFewArguments() {
		String usage = console();
		assertTrue(usage.startsWith("Please input one of the following:"));
		assertTrue(usage.contains("java GraphStats excess numVerts prob size excess numRuns [filename]"));
		// An unknown command name prints exactly the same text as no arguments at all.
		assertEquals(usage, console("nosuchtest"));
		// A known command given too few arguments prints its own detailed help instead of the
		// general list.
		String details = console("excess", "10", "1.0");
		assertTrue(details.startsWith("Input should be:\njava GraphStats excess"));
		assertTrue(details.contains("random graph.\n\tprob - "));
	}

	@Test
	public void branchSurvivesWithLargeMean() throws Exception {
		assertEquals("Mean = 30.0: 4 survived out of 4 = 1.0\n", run("branch", "30", "2", "4"));
	}

	@Test
	public void giantIsTheWholeCompleteGraph() throws Exception {
		assertEquals("Number of vertices = 20, Prob = 20.0, Average size of largest = 20.0\n",
				run("giant", "20", "20", "3"));
	}

	@Test
	public void diameterOfCompleteGraphIsOne() throws Exception {
		// Every pair is joined, so the diameter is 1 and the ratio is 1 / ln 6; building the
		// expected text with the same double arithmetic keeps the digits identical.
		assertEquals("Number of vertices = 6, Prob = 6.0, Average diameter of giant = 1.0 Average ratio = "
				+ 1 / Math.log(6) + "\n", run("diameter", "6", "6", "2"));
	}

	@Test
	public void averageDiameterCountsSelfPairs() throws Exception {
		// In the complete graph on 4 vertices the 12 ordered distinct pairs lie at distance 1 and
		// the 4 self-pairs at 0, giving 12 / 16 = 0.75.
		assertEquals("Number of vertices = 4, Prob = 4.0, Average diameter of giant = 0.75 Average ratio = "
				+ 0.75 / Math.log(4) + "\n", run("avgdiam", "4", "4", "2"));
	}

	@Test
	public void secondLargestOfIsolatedVerticesIsOne() throws Exception {
		// With prob 0 no vertex is joined, so the second largest component has size 1.
		assertEquals("Num verts: 5\n\t prob: 0.0, Bound: 0.0, Average = 1.0\n", run("second", "5", "0", "2"));
	}

	@Test
	public void excessCountsTreesUnicyclicAndOtherComponents() throws Exception {
		// Five isolated vertices are five trees of size 1, each with excess -1, so the result is
		// 5.
		assertEquals("Num Verts: 5, Prob: 0.0, Size: 1, Result = 5.0, Expected = 5.00\n",
				run("excess", "5", "0", "1", "-1", "2"));
		// The complete graph on 3 vertices has 3 edges on 3 vertices, excess 0, so one component
		// of size 3 is counted.
		assertEquals("Num Verts: 3, Prob: 3.0, Size: 3, Result = 1.0, Expected = 0.00\n",
				run("excess", "3", "3", "3", "0", "2"));
		// The complete graph on 4 vertices has 6 edges, excess 2, and for that excess the line
		// takes this shorter form.
		assertEquals("Num Verts: 4, Size: 4, Prob: 4.0 = 1.0\n", run("excess", "4", "4", "4", "2", "2"));
	}
}
