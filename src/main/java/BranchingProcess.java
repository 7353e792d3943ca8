import org.apache.commons.math.MathException;
import org.apache.commons.math.distribution.AbstractIntegerDistribution;

/** Simulates a branching process. 
 */

public class BranchingProcess {

    AbstractIntegerDistribution zeta;
    
    public BranchingProcess(AbstractIntegerDistribution dist) {
	// test for valid distribution- does it have any negative values?
	try {
	    // A cumulative probability above zero at -1 means the distribution puts mass on negative
	    // child counts.
	    if (dist.cumulativeProbability(-1) > 0) {
		throw new MathException();
	    }
	}
	catch (MathException me) {
	    throw new IllegalArgumentException(me);
	}
	zeta = dist;
    }

    /** Runs a single instance of the branching process. 
     * @param maxGen The maximum number of generations to simulate. 
     * @return The number of individuals alive in each generation. 
     */
    public int[] run(int maxGen) {
	// Index g holds the size of generation g, so maxGen+1 slots are needed; generations after
	// extinction stay 0.
	int[] sizeOfPopulation = new int[maxGen+1];
	// The process always starts from a single ancestor.
	sizeOfPopulation[0] = 1;
	int[] children = new int[0];
	
	int gen = 1;
	// loop through each generation
	while (sizeOfPopulation[gen-1] > 0 && gen <= maxGen) {
	    // sample to determine number of children per individual
	    try {
		// One independent offspring count is drawn for each individual of the previous generation.
		children = zeta.sample(sizeOfPopulation[gen-1]);
	    }
	    catch (MathException me) {
		throw new IllegalStateException(me);
	    }
	    for (int i = 0; i < sizeOfPopulation[gen-1]; i++) {
		// The next generation's size is the sum of those offspring counts.
		sizeOfPopulation[gen] += children[i];
	    }
	    // go to next generation
	    gen++;
	}
	return(sizeOfPopulation);
    }
}
