/*
 * Calls each Statistics sweep directly with a fresh temporary file and compares the text it
 * writes. Prob 0 leaves every vertex isolated and prob equal to the vertex count makes the graph
 * complete, so most results are certain. The sweep lines carry the prob but no vertex count.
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

/** Runs the Statistics sweeps on small graphs whose results are certain, each into its own file. */
public class StatisticsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String read(String filename) throws Exception {
		return new String(Files.readAllBytes(new File(filename).toPath()));
	}

	/**
	 * newFile creates an empty file, so each sweep writes to a path that already exists.
	 */
	private String file() throws Exception {
		return folder.newFile().getPath();
	}

	@Test
	public void largestComponentSweepWritesOneLinePerProb() throws Exception {
		String f = file();
		Statistics.largestComponentTest(10, 2, new double[] {0, 10}, f);
		assertEquals("Prob = 0.0: Average size of largest = 1.0\nProb = 10.0: Average size of largest = 10.0\n", read(f));
		// a file that cannot be created sends the results to standard output, which stays open
		PrintStream old = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes));
		try {
			// The root folder is a directory and cannot be opened as a file, so the results go to
			// standard output.
			Statistics.largestComponentTest(2, 1, new double[] {0}, folder.getRoot().getPath());
			// This line is caught only if the sweep left System.out open.
			System.out.println("after");
		} finally {
			System.setOut(old);
		}
		assertEquals("Prob = 0.0: Average size of largest = 1.0\nafter\n", bytes.toString());
	}

	@Test
	public void otherSweepsWriteTheirResults() throws Exception {
		String f = file();
		Statistics.branchingTest(new double[] {30}, new int[] {2}, 3, f);
		assertEquals("Mean = 30.0: 3 survived out of 3 = 1.0\n", read(f));
		f = file();
		Statistics.graphTest(100, 1, f);
		// graphTest builds a random graph, so only the shape is checked: a bracketed part, then
		// the largest component's size and excess.
		assertTrue(read(f).matches("\\[.*Largest: \\(\\d+, -?\\d+\\)\n"));
		f = file();
		Statistics.diameterTest(5, 2, new double[] {5}, f);
		assertEquals("Prob = 5.0: Average diameter of giant = 1.0 Average ratio = " + 1 / Math.log(5) + "\n", read(f));
		f = file();
		Statistics.averageDiameterTest(4, 1, new double[] {4}, f);
		assertEquals("Prob = 4.0: Average diameter of giant = 0.75 Average ratio = " + 0.75 / Math.log(4) + "\n", read(f));
		f = file();
		Statistics.secondLargestComponentTest(new int[] {5}, 2, new double[] {0}, f);
		assertEquals("Num verts: 5\n\t prob: 0.0, Bound: 0.0, Average = 1.0\n", read(f));
		f = file();
		Statistics.testCLT(new int[] {4}, 2, new double[] {4}, new double[] {0}, f);
		// The expected text has a header, then one 0.0 line for each of the 2 runs, between blank
		// lines.
		assertEquals("Num Vertices: 4Prob: 4.0\n\n0.0\n0.0\n\n", read(f));
		f = file();
		// Five isolated vertices are five trees of size 1, as in the matching GraphStats excess
		// test.
		Statistics.testExcessCount(new int[] {5}, 2, new int[] {1}, -1, new double[] {0}, f);
		assertEquals("Num Verts: 5, Prob: 0.0, Size: 1, Result = 5.0, Expected = 5.00\n", read(f));
	}
}
