import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/** This is a class representing a random graph of n vertices and m edges drawn uniformly at random
 * Simulates a random graph process with n vertices and m edges
 * The graph is created by randomly adding m edges to the empty graph of n vertices one by one */



public class RandomGraph {

    /** List of vertices in the graph. */
    private List<Vertex> vertexList;
    /** Random number generator for randomly adding edges. */
    private Random rand = new Random();
    /** List of components for the RandomGraph. */
    private LinkedList<Component> componentList;
    /** Number of edges in the graph.*/
    private int edges;
    /** Number of vertices in the graph. */
    private int verts;

    /** Constructor: runs a multigraph process. This allows for multiple-edges to be added at the same time. */
    public RandomGraph(int numVerts, int numEdges) {
	// componentList is built by multigraphProcess, not by generateComponents.
	edges = numEdges;
	verts = numVerts;	
	populateVertices(numVerts);
	// randomly add edges until we have the desired number.
	this.multigraphProcess(numEdges);
    }
    
    
    /** Constructor: runds a random-vertex process 
     * numVerts - the number of vertices
     * prob - the number of edges is taken randomly from a binomial distribution and the edge count is set accordingly */
    public RandomGraph(int numVerts, double prob) {
	verts = numVerts;
	populateVertices(numVerts);

	// rvProcess links the vertices and returns how many edges it placed.
	int numEdges = this.rvProcess(prob);
	edges = numEdges;

	// The list must exist before generateComponents adds to it.
	this.componentList = new LinkedList<Component>();
	generateComponents();
    }

    /** Creates vertexList filled with n vertices labeled 0...n-1. */
    public void populateVertices(int n) {
	vertexList = new LinkedList<Vertex>();
	for (int i = 0; i < n; i++) {
	    Vertex vert = new Vertex(i);
	    vertexList.add(vert);
	}
    }




    /** Sets all the components for the given graph. */
    public void generateComponents() {
	// Indexed by vertex id; this relies on populateVertices giving ids 0..n-1 that match list
	// positions.
	boolean[] visited = new boolean[this.verts];
	for (int vertexCount = 0; vertexCount < this.verts; vertexCount++) {
	    if (!visited[vertexCount]) {
		// LinkedList.get walks the list, so each lookup costs up to n steps.
		Vertex v = this.vertexList.get(vertexCount);
		Component c = new Component();
		this.buildComponent(c,v,visited);
		// Edges are counted only after every vertex is in, since countEdges reads each member's
		// neighbor list.
		c.countEdges();
		this.componentList.add(c);
	    }
	}
    }



    /** Builds the component using depth first search with an explicit stack. 
     * COMPLEXITY assuming no repeated edges and there are numVerts total vertices
     * Time - O(numVerts * (numEdges + numVerts)) (each v visited once, each vertex cycles through all edges, then each neighbor is checked for a mark)
     * Space - O(numVetrs) one boolean for each vertex (can be smaller given numEdges, but this won't be the case)
     */
    public void buildComponent(Component c, Vertex v, boolean[] visited) {
	// A stack rather than recursion, whose depth could reach the size of the component.
	Deque<Vertex> stack = new ArrayDeque<Vertex>();
	stack.push(v);
	visited[v.getId()] = true;
	while (!stack.isEmpty()) {
	    v = stack.pop();
	    c.addVertex(v);
	    for (Vertex next : v.getLocalVertices()) {
		if (!visited[next.getId()]) {
		    visited[next.getId()] = true;
		    stack.push(next);
		}
	    }
	}
    }



    /** Simulates a random-vertex process on a new graph of n vertices.
     * The number of edges is taken randomly from a binomial distribution and the edge count is set accordingly. 
     * param prob - p = 1/n * prob is the probability of an edge being formed between two vertices an valid input is (0,n). */
    public int rvProcess(double prob) {
	double p;
	int numEdges = 0;
	// uses formual p = 1/n * prob as the probability.
	p = prob / vertexList.size();
	for (int i = 0; i < vertexList.size(); i++) {
	    // Starting j at i+1 tries each unordered pair once, so there are no loops or repeated
	    // edges.
	    for (int j = i+1; j < vertexList.size(); j++) {
		if (rand.nextDouble() < p) {
		    Edge.addEdge(vertexList.get(i),vertexList.get(j));
		    numEdges++;
		}
	    }
	}

	return numEdges;
    }


    
    /** Simulates a multigraph process on a new graph with n vertices and m edges.
     * Creates a graph with m edges, each added independently at random. */
    public void multigraphProcess(int numEdges) {
	edges = numEdges;
	componentList = new LinkedList<Component>();
	for (int i = 0; i < numEdges; i++) {
	    this.addRandomEdge();
	}
	// make sure we add every component to the componentList
	for (Vertex v1 : vertexList) {
	    // contains keeps each component listed once, though vertices share components.
	    if (!componentList.contains(v1.getComponent())) {
		v1.getComponent().countEdges();
		componentList.add(v1.getComponent());
	    }
	}
    }

     

  

    /** Adds a single random edge to the graph. */
    public boolean addRandomEdge() {

	int vertId1, vertId2;
	// The two draws are independent, so an edge may join a vertex to itself or repeat an existing
	// pair.
	vertId1 = rand.nextInt(vertexList.size());
	vertId2 = rand.nextInt(vertexList.size());

	Vertex vert1 = vertexList.get(vertId1);
	Vertex vert2 = vertexList.get(vertId2);
	return vert1.addEdge(vert2);
    }


    /** Searches through componentList to find the largest current component.
     * Traverses the list comparing the number of object in each component. */
    public Component getLargestComponent() {
	/** Keeps track of the max size. */
	int size = 0;
	/** Stores the current largest component. */
	Component largest = null;
	if (componentList.size() == 0) return null;
	// On ties the earliest component in the list is kept.
	largest = componentList.getFirst();
	size = largest.getNumVerts();
	for (Component c : componentList) {
	    if (c.getNumVerts() > size) {
		largest = c;
		size = largest.getNumVerts();
	    }
	}

	return largest;
	
    }

    /** Returns the kth largest component. */
    public Component getComponent(int k) {
	// Sorts the shared list in place by ascending size, so size-k is the kth largest; k of 1 is
	// the largest.
	Collections.sort(componentList);
	return (componentList.get(componentList.size()-k));
    }


    public String toString() {
	String output = "[";
	int excess = 1;
	// Lists how many components have excess 1, 2 and so on. It stops early once no component has a
	// larger excess.
	while (excess < this.edges) {
	    int size = 0;
	    boolean moreExcess = false;
	    for (Component c : componentList) {
		if (c.excess() == excess) {
		    size++;
		}
		else if (c.excess() > excess){
		    moreExcess = true;
		}
	    }
	    if (excess + 1 == this.edges || !moreExcess) {
		output += size + "]";
		excess = this.edges;
	    }
	    else {
		output += size + ",";
	    }
	    excess++;
	}
	return output + " Largest: " + this.getLargestComponent(); 
    }


    /** Searches through componentList to return the number of components of a given size and excess. */
    public int getNumComponents(int size, int excess) {
	int numComponents = 0;
	for (Component c : componentList) {
	    // A component is counted only if both its vertex count and its excess match.
	    if (c.getNumVerts() == size && c.excess() == excess) {
		numComponents++;
	    }
	}
	return numComponents;
    }
       
}
