/*
 * Command-line driver for random-graph and branching-process experiments: main picks a test by its
 * first argument, parses the numeric arguments that follow, and calls one test method. Each test
 * opens its output (a file or standard output), runs numRuns independent trials on a freshly built
 * BranchingProcess or RandomGraph, sums one statistic over the trials, and prints one summary line
 * of averages before closing the stream. The RandomGraph constructor used everywhere takes a
 * double, so edges are placed independently with probability prob/numVerts. The private formulas
 * at the end supply expected component counts to compare against the simulated ones.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import org.apache.commons.math.distribution.PoissonDistributionImpl;
import org.apache.commons.math.util.MathUtils;

public class GraphStats {

    public static void main(String[] args) {
	// With no arguments, the short form of every usage line is printed and nothing is run.
	if (args.length == 0) {
	    
	    System.out.println("Please input one of the following:");
	    System.out.println(branchingTestMessage(false));	
	    System.out.println(giantTestMessage(false));
	    System.out.println(diameterTestMessage(false));
	    System.out.println(avgdiamTestMessage(false));
	    System.out.println(secondLargestTestMessage(false));
	    System.out.println(excessTestMessage(false));
	}
	// begin check to see which test (if any) was requested. 
	else if (args[0].equals("branch")) {
	    // Four arguments are required after nothing else is checked; the filename is read only
	    // when exactly five are given, so a sixth argument leaves output on standard output.
	    if (args.length < 4) {
		System.out.println("Input should be:");
		System.out.println(branchingTestMessage(true));
	    }
	    else {
		// Parsing with new Double and new Integer throws NumberFormatException on non-numeric
		// text, which ends the program.
		double mean = new Double(args[1]).doubleValue();
		int maxGen = new Integer(args[2]).intValue();
		int numRuns = new Integer(args[3]).intValue();
		String filename = null;
		if (args.length == 5) filename = args[4];
		branchingTest(mean, maxGen, numRuns, filename);
	    }
	}
	else if (args[0].equals("giant")) {
	    if (args.length < 4) {
		System.out.println("Input should be:");
		System.out.println(giantTestMessage(true));
	    }
	    else {
		int numVerts = new Integer(args[1]).intValue();
		double prob = new Double(args[2]).doubleValue();
		int numRuns = new Integer(args[3]).intValue();
		String filename = null;
		if (args.length == 5) filename = args[4];
		largestComponentTest(numVerts, prob, numRuns, filename);
	    }
	}
	else if (args[0].equals("diameter")) {
	    if (args.length < 4) {
		System.out.println("Input should be:");
		System.out.println(diameterTestMessage(true));
	    }
	    else {
		int numVerts = new Integer(args[1]).intValue();
		double prob = new Double(args[2]).doubleValue();
		int numRuns = new Integer(args[3]).intValue();
		String filename = null;
		if (args.length == 5) filename = args[4];
		diameterTest(numVerts, prob, numRuns, filename);
	    }
	}
	else if (args[0].equals("avgdiam")) {
	    if (args.length < 4) {
		System.out.println("Input should be:");
		System.out.println(avgdiamTestMessage(true));
	    }
	    else {
		int numVerts = new Integer(args[1]).intValue();
		double prob = new Double(args[2]).doubleValue();
		int numRuns = new Integer(args[3]).intValue();
		String filename = null;
		if (args.length == 5) filename = args[4];
		averageDiameterTest(numVerts, prob, numRuns, filename);
	    }
	}
	else if (args[0].equals("second")) {
	    if (args.length < 4) {
		System.out.println("Input should be:");
		System.out.println(secondLargestTestMessage(true));
	    }
	    else {
		int numVerts = new Integer(args[1]).intValue();
		double prob = new Double(args[2]).doubleValue();
		int numRuns = new Integer(args[3]).intValue();
		String filename = null;
		if (args.length == 5) filename = args[4];
		secondLargestComponentTest(numVerts, prob, numRuns, filename);
	    }
	}
	else if (args[0].equals("excess")) {
	    // The excess test needs six arguments, and its optional filename is read only when there
	    // are exactly seven.
	    if (args.length < 6) {
		System.out.println("Input should be:");
		System.out.println(excessTestMessage(true));
	    }
	    else {
		int numVerts = new Integer(args[1]).intValue();
		double prob = new Double(args[2]).doubleValue();
		int size = new Integer(args[3]).intValue();
		int excess = new Integer(args[4]).intValue();
		int numRuns = new Integer(args[5]).intValue();
		String filename = null;
		if (args.length == 7) filename = args[6];
		excessTest(numVerts, prob, size, excess, numRuns, filename);
	    }
	}
	else {
	    // Any unrecognized first argument falls through to the same list of short usage lines as
	    // the empty case.
	    System.out.println("Please input one of the following:");
	    System.out.println(branchingTestMessage(false));	
	    System.out.println(giantTestMessage(false));
	    System.out.println(diameterTestMessage(false));
	    System.out.println(avgdiamTestMessage(false));
	    System.out.println(secondLargestTestMessage(false));
	    System.out.println(excessTestMessage(false));
	}
    }


    /**
     * With details false only the single usage line is returned; with details true a tab-indented
     * line per parameter is appended.
     */
    public static String branchingTestMessage(boolean details) {
	String message = "java GraphStats branch mean maxGen numRuns [filename]";
	if (details) {
	    message += "\n\tmean- parameter for average number of children.\n";
	    message += "\tmaxGen- max number of generations to be considered a survived process.\n";
	    message += "\tnumRuns - number of runs.\n";
	    message += "\tfilename - optional, filename to print results.";
	}
	return message;
    }


    public static String giantTestMessage(boolean details) {
	String message = "java GraphStats giant numVerts prob numRuns [filename]";
	if (details) {
	    message += "\n\tnumVerts - number of vertices of the random graph.\n";
	    message += "\tprob - parameter for randomly placing edges, probability is prob/numVerts.\n";
	    message += "\tnumRuns - number of runs.\n";
	    message += "\tfilename - optional, filename to print results.";
	}
	return message;
    }


    public static String diameterTestMessage(boolean details) {
	String message = "java GraphStats diameter numVerts prob numRuns [filename]";
	if (details) {
	    message += "\n\tnumVerts - number of vertices of the random graph.\n";
	    message += "\tprob - parameter for randomly placing edges, probability is prob/numVerts.\n";
	    message += "\tnumRuns - number of runs.\n";
	    message += "\tfilename - optional, filename to print results.";
	}
	return message;
    }


    public static String avgdiamTestMessage(boolean details) {
	String message = "java GraphStats avgdiam numVerts prob numRuns [filename]";
	if (details) {
	    message += "\n\tnumVerts - number of vertices of the random graph.\n";
	    message += "\tprob - parameter for randomly placing edges, probability is prob/numVerts.\n";
	    message += "\tnumRuns - number of runs.\n";
	    message += "\tfilename - optional, filename to print results.";
	}
	return message;
    }


    public static String secondLargestTestMessage(boolean details) {
	String message = "java GraphStats second numVerts prob numRuns [filename]";
	if (details) {
	    message += "\n\tnumVerts - number of vertices of the random graph.\n";
	    message += "\tprob - parameter for randomly placing edges, probability is prob/numVerts.\n";
	    message += "\tnumRuns - number of runs.\n";
	    message += "\tfilename - optional, filename to print results.";
	}
	return message;
    }


    public static String excessTestMessage(boolean details) {
	String message = "java GraphStats excess numVerts prob size excess numRuns [filename]";
	if (details) {
	    message += "\n\tnumVerts - number of vertices of the random graph.\n";
	    message += "\tprob - parameter for randomly placing edges, probability is prob/numVerts.\n";
	    message += "\tsize - the size of the components to be counted.\n";
	    message += "\texcess - the excess of the components to be counted. Excess is edges - vertices.\n";
	    message += "\tnumRuns - number of runs.\n";
	    message += "\tfilename - optional, filename to print results.";
	}
	return message;
    }



    /** Runs the branching process test. */
    public static void branchingTest(double mean, int maxGen, int numRuns, String filename) {
	
	// Open printing stream.
	PrintStream output;
	// A null filename writes to standard output, and a file that cannot be opened falls back to
	// standard output without any message.
	if (filename == null) {
	    output = System.out;
	}
	else {
	    File outFile = new File(filename);
	    try {
		output = new PrintStream(outFile);
	    }
	    catch (FileNotFoundException e) {
		output = System.out;
	    }
	}
	
	// Set up the branching process. 
	PoissonDistributionImpl zeta = new PoissonDistributionImpl(mean);
	// The constructor rejects distributions with positive mass below zero; a Poisson distribution
	// has none, so this call does not throw on that check.
	BranchingProcess bp = new BranchingProcess(zeta);

	// Run the trials
	int[] results;
	int numSurvived = 0;
	// A trial survives only if generation maxGen is still nonempty; run stops once a generation is
	// zero and leaves later entries at zero, so with maxGen 10 a line dying at generation 4 has
	// results[10] equal to 0 and is not counted.
	for (int trialNum = 0; trialNum < numRuns; trialNum++) {
	    results = bp.run(maxGen);
	    // count the number of successes
	    if (results[maxGen] > 0) numSurvived++;
	}
	// The cast makes the survival fraction a double; with numRuns 0 it is 0.0/0, which prints NaN.
	output.println("Mean = " + mean + ": " + numSurvived + " survived out of " + numRuns + " = " + (double) numSurvived / numRuns);

	// Closing here also closes System.out when it was the chosen stream, so later output to
	// standard output in the same JVM is not shown.
	output.close();
    }
    
   
    /** Runs the largest component trial. */
    public static void largestComponentTest(int numVerts, double prob, int numRuns, String filename) {
 	

	// Open printing stream.
	PrintStream output;
	if (filename == null) {
	    output = System.out;
	}
	else {
	    File outFile = new File(filename);
	    try {
		output = new PrintStream(outFile);
	    }
	    catch (FileNotFoundException e) {
		output = System.out;
	    }
	}
	
	// Set up the random graph
	RandomGraph g;
	Component largest;
	
	int totalLargest = 0;
	for (int trialNum = 0; trialNum < numRuns; trialNum++) {
	    g = new RandomGraph(numVerts, prob);
	    // getLargestComponent scans the graph's components by vertex count and keeps the first one
	    // of maximal size.
	    largest = g.getLargestComponent();
	    totalLargest += largest.getNumVerts();
	}

	output.println("Number of vertices = " + numVerts + ", Prob = " + prob + ", Average size of largest = " + (double) totalLargest / numRuns);
	
	output.close();
    }
    
    /**  Computes the total diameter of the largest component of mulitple graphs of the same size. */
    public static void diameterTest(int numVerts, double prob, int numRuns, String filename) {
	
	// Open printing stream.
	PrintStream output;
	if (filename == null) {
	    output = System.out;
	}
	else {
	    File outFile = new File(filename);
	    try {
		output = new PrintStream(outFile);
	    }
	    catch (FileNotFoundException e) {
		output = System.out;
	    }
	}
	
	// Set up the random graph.
	RandomGraph g;
	Component largest;

	// The total stays an int and is cast to double only for the printed average.
	int totalDiameter= 0;
	int randomDiameter;
	double totalRatio = 0;
	// beging trial runs.
	for (int trialNum = 0; trialNum < numRuns; trialNum++) {
	    g = new RandomGraph(numVerts, prob);
	    largest = g.getLargestComponent();
	    // randomDistance picks two distinct vertices of the component uniformly and returns their
	    // breadth-first distance; a one-vertex component returns 0.
	    randomDiameter = largest.randomDistance();
	    totalDiameter += randomDiameter;
	    // The ratio compares the sampled distance with the log of the component size, e.g.
	    // distance 6 on 1000 vertices gives 6 / ln 1000 ≈ 6 / 6.91 ≈ 0.87; a one-vertex largest
	    // component gives 0 / ln 1 = 0/0, which is NaN and makes the whole average NaN.
	    totalRatio += randomDiameter / Math.log(largest.getNumVerts());
	}

	output.println("Number of vertices = " + numVerts + ", Prob = " + prob + ", Average diameter of giant = " + (double) totalDiameter / numRuns + " Average ratio = " + totalRatio / numRuns);
	
	output.close();
    }


     /**  Computes the average diameter of the largest component of mulitple graphs of the same size. */
    public static void averageDiameterTest(int numVerts, double prob, int numRuns, String filename) {
	
	// Open printing stream.
	PrintStream output;
	if (filename == null) {
	    output = System.out;
	}
	else {
	    File outFile = new File(filename);
	    try {
		output = new PrintStream(outFile);
	    }
	    catch (FileNotFoundException e) {
		output = System.out;
	    }
	}
	
	// Set up the random graph.
	RandomGraph g;
	Component largest;
	double avgDiam;

	double totalAvgDiameter= 0;
	double totalRatio = 0;
	// beging trial runs.
	for (int trialNum = 0; trialNum < numRuns; trialNum++) {
	    g = new RandomGraph(numVerts, prob);
	    largest = g.getLargestComponent();
	    // averageDistance sums distances over all ordered pairs, self pairs included, and divides
	    // by the squared size, using repeated one-edge path extension capped at size rounds.
	    avgDiam = largest.averageDistance();
	    totalAvgDiameter += avgDiam;
	    totalRatio += avgDiam / Math.log(largest.getNumVerts());
	}

	output.println("Number of vertices = " + numVerts + ", Prob = " + prob + ", Average diameter of giant = " + totalAvgDiameter/numRuns + " Average ratio = " + totalRatio / numRuns);
	
	output.close();
    }
    

    public static void secondLargestComponentTest(int numVerts, double prob, int numRuns, String filename) {
	// Open printing stream.
	PrintStream output;
	if (filename == null) {
	    output = System.out;
	}
	else {
	    File outFile = new File(filename);
	    try {
		output = new PrintStream(outFile);
	    }
	    catch (FileNotFoundException e) {
		output = System.out;
	    }
	}
	
	output.println("Num verts: " + numVerts);
	
	RandomGraph g;
	Component second;
	double totalSize = 0;
	for (int trialNum = 0; trialNum < numRuns; trialNum++) {
	    g = new RandomGraph(numVerts, prob);
	    // getComponent(2) sorts the component list ascending by vertex count and takes the entry
	    // second from the end, so the graph must have at least two components or the index is out
	    // of range.
	    second = g.getComponent(2);
	    totalSize += second.getNumVerts();
	}
	// bound = ln(numVerts) / (prob − 1 − ln prob); e.g. prob 0.5 and 1000 vertices gives 6.908 /
	// (0.5 − 1 + 0.693) ≈ 6.908 / 0.193 ≈ 35.8, while prob 1 makes the denominator zero and the
	// bound Infinity.
	double bound = 1 / (prob - 1 - Math.log(prob)) * Math.log(numVerts);
	output.println("\t prob: " + prob + ", Bound: " + bound + ", Average = " + totalSize / numRuns );

	output.close();
    }



    public static void excessTest(int numVerts, double prob, int size, int excess, int numRuns, String filename) {
	// Open printing stream.
	PrintStream output;
	if (filename == null) {
	    output = System.out;
	}
	else {
	    File outFile = new File(filename);
	    try {
		output = new PrintStream(outFile);
	    }
	    catch (FileNotFoundException e) {
		output = System.out;
	    }
	}

	RandomGraph g;

	// noRndC for numRandomComponents
	long noRndC = 0;

	// noRndC is a long so the sum of counts over many runs has more room before overflow than an
	// int.
	for (int trialNum = 0; trialNum < numRuns; trialNum++) {
	    g = new RandomGraph(numVerts, prob);
	    // Counts only components with exactly size vertices and exactly excess = edges − vertices,
	    // where edges is the component's neighbour-list total halved.
	    noRndC += g.getNumComponents(size,excess);
	}
	// Excess −1 means edges = vertices − 1, a tree, and excess 0 means one cycle, so only these
	// two cases have a formula to print beside the simulated average, to two decimals.
	if (excess == -1) {
	    output.print("Num Verts: " + numVerts + ", Prob: " + prob + ", Size: " + size + ", Result = " + (double) noRndC/ numRuns + ", Expected = ");
	    output.printf("%.2f\n",expectedTreeCount(numVerts, size, prob));
	}
	else if (excess == 0) {
	    output.print("Num Verts: " + numVerts + ", Prob: " + prob + ", Size: " + size + ", Result = " + (double) noRndC/ numRuns + ", Expected = ");
	    output.printf("%.2f\n",expectedUnicyclicCount(numVerts, size, prob));
	}
	else {
	    output.println("Num Verts: " + numVerts + ", Size: " + size + ", Prob: " + prob + " = " + (double) noRndC / numRuns);
	}

	output.close();
    }


    private static double expectedTreeCount(int numVerts, int size, double prob) {
	// Expected number of tree components of k vertices: n · k^(k−2) · c^(k−1) · e^(−ck) / k!; e.g.
	// n = 1000, k = 2, c = 1 gives 1000 · 1 · 1 · e^(−2) / 2 ≈ 67.67.
	return numVerts * Math.pow(size,size-2) * Math.pow(prob,size-1) * Math.exp(0-prob*size) / MathUtils.factorial(size);
    }

    
    private static double expectedUnicyclicCount(int numVerts, int size, double prob) {
	double expect = 0;
	// Sums k^i / i! for i from 0 to k−3; for size below 3 the loop does not run and the
	// expectation is 0, and for size 3 the sum is just 1.
	for (int i = 0; i <= size-3; i++) {
	    expect += Math.pow(size,i) / MathUtils.factorial(i);
	}
	// The sum is scaled by (c·e^(−c))^k / (2k); e.g. size 3 and c = 1 give 1 · e^(−3) / 6 ≈
	// 0.0083.
	expect = expect * Math.pow(prob*Math.exp(0-prob),size) / (2*size);
	return expect;
    }



}
