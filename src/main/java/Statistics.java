/*
 * Runs Monte Carlo experiments on random graphs and on a branching process and writes
 * per-parameter averages as text lines. Each test opens a PrintStream on the given file name, or
 * falls back to System.out if the file cannot be opened. It then loops over parameter arrays,
 * builds a fresh RandomGraph or runs the process once per trial, and sums one measure. It prints
 * the sum divided by the trial count. testExcessCount compares its counts with the two private
 * formula helpers at the end.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import org.apache.commons.math.distribution.PoissonDistributionImpl;
import org.apache.commons.math.util.MathUtils;

public class Statistics {
	
	
	public static void main(String[] args) {
		String filename = "BranchingTest";
		// Each mean is passed unchanged as the second RandomGraph argument, once per trial.
		double[] probs = {1.01, 1.05, 1.06, 1.07, 1.08, 1.09, 1.1, 
				1.2, 1.3, 1.4, 1.5, 2.0, 3.0, 5.0};
		int[] num = {20, 30, 50, 20, 20, 12};
		int trials = 1000;
		int n = 2000;
		int[] V = {3000};
		double[] F = {0.417188};
		int[] sizes = {1, 5, 10};
		
		
		filename = "LargestComponentTest";
		
		// Each vertex count gets its own output file named after the count, so with V = {3000} one
		// file, LargestComponentTest_3000_vertices_3, is written.
		for (int i = 0; i < V.length; i++) {
			filename = "LargestComponentTest_" + V[i] + "_vertices_3";
			largestComponentTest(V[i],trials,probs,filename);
			System.out.println("" + V[i] + " complete");
		}
		
	}
	
	/**
	 * tests the branching process model of graph components
	 * given Poisson distributions with the given means, run 
	 * the branching process starting from a co-component containing
	 * one node. Print the number of times this process survives 
	 * (does not die at level n)
	 * @param probs an array of Poisson means
	 * @param totalLevels the number of levels to run
	 * @param totalTrials the number of trials to run for each mean given
	 */
	public static void branchingTest(double[] probs, int[] totalLevels, int totalTrials, String filename) {
		File fout = new File(filename);
		PrintStream out;
		// If the file cannot be created or opened, results go to the console instead of aborting
		// the test.
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		PoissonDistributionImpl pl;
		BranchingProcess bp;
		int[] data;
		for (int i = 0 ; i < probs.length; i++) {
			pl = new PoissonDistributionImpl(probs[i]);
			bp = new BranchingProcess(pl);
			int survived = 0;
			for (int j = 0; j < totalTrials; j++) {
				// totalLevels is indexed by the same i as probs, so it must be at least as long as
				// probs, and the returned array must hold index totalLevels[i].
				data = bp.run(totalLevels[i]);
				if ( data[totalLevels[i] ] > 0) {
					survived++;
				}
			}
			// For example, 347 survivors in 1000 trials prints 0.347.
			out.println("Mean = " + probs[i] + ": " + survived + " survived out of " + totalTrials + " = " + ((double) survived/totalTrials));
		}
		// System.out is left open so that later tests and progress messages can still print.
		if (out != System.out) out.close();
	}
	
	public static void largestComponentTest(int n, int trials, double[]probs, String filename) {
		File fout = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		RandomGraph graph;
		Component con;
		// The int sum of largest-component sizes stays small enough here, since 1000 trials of
		// 3000 vertices is at most 3,000,000.
		int[] size = new int[probs.length];
		for (int i = 0; i < probs.length; i++) {
			size[i] = 0;
			for (int k = 0; k < trials; k++) {
				graph = new RandomGraph(n,probs[i]);
				con = graph.getLargestComponent();
				size[i] += con.getNumVerts();
			}
			out.println("Prob = " + probs[i] + ": Average size of largest = " + (double) size[i] / trials);
		}
		
		if (out != System.out) out.close();
	}
	
	public static void graphTest(int numVerts, int trials, String filename) {
		RandomGraph graph;
		int prints = 20;
		// Progress is reported about prints times over a run; with 1000 trials and 3000 vertices
		// this is 20000/3000 = 6 by integer division. Math.max keeps freq at least 1, so the
		// modulo below never divides by zero.
		int freq = Math.max(1, trials*prints / numVerts);
		File fout = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		for (int i = 0; i < trials; i++) {
			graph = new RandomGraph(numVerts,1.2);
			out.println(graph);
			if ( (i + 1) % freq == 0) {
				System.out.println("Run "  + (i + 1));
			}
		}
		
		if (out != System.out) out.close();
	}
	
	public static void diameterTest(int numVerts, int trials, double[] probs, String filename) {
		File fout = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		int totalDiam;
		Component con;
		RandomGraph graph;
		int k;
		double totalRatio;
		for (int i = 0; i < probs.length; i++) {
			totalDiam = 0;
			totalRatio = 0;
			for (int j = 0; j < trials; j++) {
				graph = new RandomGraph(numVerts,probs[i]);
				con = graph.getLargestComponent();
				k = con.randomDistance();
				totalDiam += k;
				// The ratio divides by the natural log of the largest component's size; a
				// one-vertex component gives log 0, making the ratio infinite or NaN.
				totalRatio += k * 1.0 / Math.log(con.getNumVerts());
			}
			out.println("Prob = " + probs[i] + ": Average diameter of giant = " + (double) totalDiam/trials + " Average ratio = " + totalRatio/trials);
		}
			
		if (out != System.out) out.close();
	}
	
	public static void averageDiameterTest(int numVerts, int trials, double[] probs, String filename) {
		File fout = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		double totalDiam;
		Component con;
		RandomGraph graph;
		double k;
		double totalRatio;
		for (int i = 0; i < probs.length; i++) {
			totalDiam = 0;
			totalRatio = 0;
			for (int j = 0; j < trials; j++) {
				graph = new RandomGraph(numVerts,probs[i]);
				con = graph.getLargestComponent();
				// Unlike diameterTest, the per-trial measure is a double, so the averages are not
				// truncated to whole distances.
				k = con.averageDistance();
				totalDiam += k;
				totalRatio += k / Math.log(con.getNumVerts());
			}
			out.println("Prob = " + probs[i] + ": Average diameter of giant = " + totalDiam/trials + " Average ratio = " + totalRatio/trials);
		}
			
		if (out != System.out) out.close();
	}
	
	public static void secondLargestComponentTest(int[] numVerts, int trials, double[] probs, String filename) {
		File fout = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		double totalSize;
		double bound;
		RandomGraph graph;
		
		for (int i = 0; i < numVerts.length; i++) {
			out.println("Num verts: " + numVerts[i]);
			for (int j = 0; j < probs.length; j++) {
				totalSize = 0;
				for (int k = 0; k < trials; k++) {
					graph = new RandomGraph(numVerts[i],probs[j]);
					// The vertex count of graph.getComponent(2) is summed over trials and averaged
					// below.
					totalSize += graph.getComponent(2).getNumVerts();
				}
				// bound = ln(n) / (p - 1 - ln p); for p = 2 and n = 3000 this is 8.006 / 0.3069,
				// about 26.09. At p = 1 the denominator is zero and the bound is infinite.
				bound = 1.0 / (probs[j] - 1.0 - Math.log(probs[j])) * Math.log(numVerts[i]);
				out.println("\t prob: " + probs[j] + ", Bound: " + bound + ", Average = " + totalSize/trials);
				System.out.println("" + numVerts[i] + ", " + probs[j] + " complete.");
			}
		}
		
		if (out != System.out) out.close();
	}

	public static void testCLT(int[] numVerts, int trials, double[] probs, double[] fractionExpected, String filename) {
		File fout = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(fout);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		RandomGraph graph;
		double expected;
		double sd;
		int n;
		for (int i = 0; i < numVerts.length; i++) {
			n = numVerts[i];
			// The scale is sqrt(n), about 54.77 for n = 3000.
			sd = Math.sqrt(n);
			for (int j = 0; j < probs.length; j++) {
				// fractionExpected is indexed like probs; with n = 3000 and fraction 0.417188,
				// expected = 3000 * 0.582812 = 1748.436, and each trial prints (verts - 1748.436)
				// / 54.77.
				expected = n * (1-fractionExpected[j]);
				out.println("Num Vertices: " + n + "Prob: " + probs[j] + "\n");
				for (int k = 0; k < trials; k++) {
					graph = new RandomGraph(numVerts[i],probs[j]);
					Component con = graph.getLargestComponent();
					int verts = con.getNumVerts();
					double x = (verts - expected) / sd;
					out.println("" + x);
				}
				System.out.println("" + numVerts[i] + ", " + probs[j] + " complete.");
				out.println();
			}
		}
		if (out != System.out) out.close();
	}
	
	public static void testExcessCount(int[] numVerts, int trials, int[] sizes, int excess, double[] probs, String filename) {
		File file = new File(filename);
		PrintStream out;
		try {
			out = new PrintStream(file);
		} catch (FileNotFoundException e) {
			out = System.out;
		}
		// A long accumulator keeps the component count summed over all trials from overflowing.
		long total;
		RandomGraph graph;
		for (int i = 0; i < numVerts.length; i++) {
			for (int j = 0; j < probs.length; j++) {
				for (int k = 0; k < sizes.length; k++) {
					total = 0;
					for (int l = 0; l < trials; l++) {
						graph = new RandomGraph(numVerts[i],probs[j]);
						total += graph.getNumComponents(sizes[k], excess);
					}
					// -1 compares against the expected tree count, 0 against the expected unicyclic count
					if (excess == -1) {
						out.print("Num Verts: " + numVerts[i] + ", Prob: " + probs[j] + ", Size: " + sizes[k] + ", Result = " + ((double) total)/trials + ", Expected = ");
						out.printf("%.2f\n", expectedTreeCount(numVerts[i],sizes[k],probs[j]));
					}
					else if (excess == 0) {
						out.print("Num Verts: " + numVerts[i] + ", Prob: " + probs[j] + ", Size: " + sizes[k] + ", Result = " + ((double) total)/trials + ", Expected = ");
						out.printf("%.2f\n", expectedUnicyclicCount(numVerts[i],sizes[k],probs[j]));
						
					}
					else {
						// Any excess other than -1 or 0 prints only the measured average, with
						// no expected value.
						out.println("Num Verts: " + numVerts[i] + ", Size: " + sizes[k] + ", Prob: " + probs[j] + " = " + ((double) total)/trials);
					}
				}
			}
		}
		if (out != System.out) out.close();
	}
	
	/**
	 * Computes n * k^(k-2) * p^(k-1) * e^(-pk) / k!; for n = 3000, k = 1 and p = 2 this is 3000 *
	 * e^-2, about 406.0. MathUtils.factorial returns a long, which holds k! only up to k = 20.
	 */
	private static double expectedTreeCount(int n, int k, double p) {
		double total = n * Math.pow(k,k-2) * Math.pow(p,k-1) * Math.exp(-p*k) / MathUtils.factorial(k);
		return total;
	}
	
	/**
	 * Returns (p e^-p)^k times the sum of k^i / i! for i from 0 to k-3, divided by 2k; n is not
	 * used. For k below 3 the sum is empty, so the result is 0. For k = 3 the sum is 1, giving (p
	 * e^-p)^3 / 6.
	 */
	private static double expectedUnicyclicCount(int n, int k, double p) {
		double cycleSum = 0;
		for (int i = 0; i <= k - 3; i++) {
			cycleSum += Math.pow(k, i) / MathUtils.factorial(i);
		}
		double a = Math.pow(p * Math.exp(-p), k);
		double total = a * cycleSum / (2 * k);
		return total;
	}

}
