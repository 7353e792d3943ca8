import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

/** Represents a component of the random graph 
 *
 * On construction, a component is empty. Vertices can then be added as they are joined.
 * Going by the simulation we use, the component can have duplicate edges.
 * Thus, each edge must have a reference to both its vertices, and each vertex needs to be able to access its neighbors in sequence. Further, we need to be able to compute distances. The component itself will maintain a reference to each of the vertices.
 **/


public class Component implements Comparable
{
    /** A counter of the number of components total, not necessarily currently. */
    private static int NumComponents = 0;

    /** List of vertices on the component. */
    private List<Vertex> vertexList = new LinkedList<Vertex>();
    /** List of all edges on the component. */
    private List<Edge> edgeList;
    /** The number of edges on the component (possibly repeated for multigraph) */
    private int edges;

   
    /**
     * This constructor does not touch NumComponents, unlike the single-vertex one.
     */
    public Component() {
	edgeList = new LinkedList<Edge>();
    }


    /**
     * Each component started from a vertex adds one to the running total that merges later reduce.
     */
    public Component(Vertex v) {
	vertexList.add(v);
	edgeList = new LinkedList<Edge>();
	NumComponents++;
    }


    public int getNumVerts() {
	return vertexList.size();
    }
 

    /** Takes a second component and adds its vertices to this component.*/
    public void mergeComponents(Component c) {
	// to maintain hierarchy if a component is too large, have the plug-in component merge the current component.
	if (c.getNumVerts() > this.vertexList.size()) {
	    // The smaller component is always folded into the larger, so fewer vertices need
	    // changeComponent.
	    c.mergeComponents(this);
	}
	else {
	    this.vertexList.addAll(c.vertexList);
	    this.edgeList.addAll(c.edgeList);
	    for (Vertex v : c.vertexList) {
		v.changeComponent(this);
	    }
	    // One component disappears per merge, so the total drops by exactly one.
	    NumComponents--;
	}
    }


     

    /** Adds a vertex to the component. 
     * NOTE: The vertex's component must be updated separately, using the vertex's changeComponent method.*/
    public void addVertex(Vertex v) {
	this.vertexList.add(v);
    }

    /** Adds an edge to the component.
     * NOTE: Used only for multigraph construction, where we can be certain the new edge introduces no cycles. 
     */
    public void addEdge(Edge e) {
	this.edgeList.add(e);
    }


      /** Returns the excess on this component. */
    public int excess() {
	// Uses the count last set by countEdges. A tree has excess -1, e.g. 4 vertices and 3 edges; a
	// single cycle gives 0.
	return this.edges - this.vertexList.size();
    } 

    public static int getNumComponents() {
	return NumComponents;
    }


    /** Counts the number of edges in the component.
     * We loop through each vertex and count the number of neighbors. We divide by 2 since each edge is double counted. */
    public void countEdges() {
	int edgeCount = 0;
	for (Vertex v : vertexList) {
	    List<Vertex> neighborList = v.getLocalVertices();
	    edgeCount += neighborList.size();
	}
	// Each edge sits in both endpoints' neighbor lists. For a path of 3 vertices the lists sum to
	// 1+2+1 = 4, so 2 edges.
	this.edges = edgeCount / 2;
    }


    public String toString() {
	return ("(" + this.vertexList.size() + ", " + this.excess() + ")");
    }


    /** Finds the distance between two random vertices on this component. */
    public int randomDistance() {
	int size = this.vertexList.size();
	// Two distinct indices cannot be drawn from one vertex, so the loop below would never end; 0
	// is returned instead.
	if (size == 1) return 0;
	Random rand = new Random();
	int v1 = rand.nextInt(size);
	int v2 = rand.nextInt(size);
	while (v1 == v2) {
	    v2 = rand.nextInt(size);
	}
	return this.distance(vertexList.get(v1),vertexList.get(v2));
    }


    /** Computes the distance between to vertices. 
     * It finds the distance using singleSourceSP, which computes the distance between a single source vertex and all other vertices. */
    public int distance(Vertex v1, Vertex v2) {
	HashMap<Integer,Integer> distances = this.singleSourceSP(v1);
	// Vertices never reached keep the placeholder value from singleSourceSP.
	return distances.get(v2.getId());
    }


    /** Finds the distance between a single source vertex and all other vertices.
     * This uses a standard breadth first approach.
     */ 
    private HashMap<Integer,Integer> singleSourceSP(Vertex source) {
	/** maps each vertices id to it distance from source */
	HashMap<Integer,Integer> distance = new HashMap<Integer,Integer>();
	/** maps each vertex to whether we have visited it. */
	HashMap<Integer,Boolean> visited = new HashMap<Integer,Boolean>();
	/** number of vertices in the component 
	 * NOTE: this is a good upper bound for the diameter */
	int diameterBound = this.vertexList.size();
	for (Vertex v : this.vertexList) {
	    // The component size n stands for "not reached", since any real distance is at most n-1.
	    distance.put(v.getId(),diameterBound);
	    visited.put(v.getId(),false);
	}
	// mark the source as visited with distance 0.
	distance.put(source.getId(), 0);
	visited.put(source.getId(),true);
	/** queue to be used by breadth first search. */
	Queue<Vertex> queue = new ArrayDeque<Vertex>();
	queue.offer(source);
	/** current vertex being visited. */
	Vertex v = null;
	/** distance to the current vertex from source */
	int dist = 0;

	while ((v = queue.poll()) != null) {
	    dist = distance.get(v.getId());
	    for (Vertex w : v.getLocalVertices()) {
		// Vertices are marked when queued, not when polled, so each is queued once. Its first
		// discovery gives its shortest distance.
		if (!visited.get(w.getId())) {
		    distance.put(w.getId(), dist+1);
		    visited.put(w.getId(), true);
		    queue.offer(w);
		}
	    }
	}

	return distance;
    }

    /** Computes the average distance between two vertices */
    public double averageDistance() {
	HashMap<Integer,HashMap<Integer,Integer>> distance = this.allSourcesShortestPath();
	int totalDistance = 0;
	for (Vertex v1 : vertexList) {
	    for (Vertex v2 : vertexList) {
		totalDistance += distance.get(v1.getId()).get(v2.getId());
	    }
	}
	int n = this.vertexList.size();
	// Divides by n*n, so the zero-distance pairs of each vertex with itself are included. For two
	// joined vertices: (0+1+1+0)/4 = 0.5.
	return (double) totalDistance / (n*n);
    }
    
    
/** Finds the distance between all sources and all target vertices.
     * Repeatedly extends the known paths until they converge or n iterations have been done.
     */    
    public HashMap<Integer,HashMap<Integer,Integer>> allSourcesShortestPath() {
	// Start by setting out distance to n (size of component bound), with diagonal as 0. 
	HashMap<Integer,HashMap<Integer,Integer>> distance = new HashMap<Integer,HashMap<Integer,Integer>>();

	int n = this.vertexList.size();
	for (Vertex v1 : this.vertexList) {
	    HashMap<Integer,Integer> tempHash = new HashMap<Integer,Integer>();
	    for (Vertex v2 : this.vertexList) {
		if (v1.getId() == v2.getId()) {
		    tempHash.put(v2.getId(),0);
		}
		else {
		    // n marks a pair whose distance is not yet known.
		    tempHash.put(v2.getId(),n);
		}
	    }
	    distance.put(v1.getId(),tempHash);
	}
	// Entry -1 -> 0 holds the convergence flag (0 once converged). 
	distance.put(-1,new HashMap<Integer,Integer>()); 
	// Key -1 cannot clash with a vertex id, since ids run from 0 upward. -1 means not yet
	// converged.
	distance.get(-1).put(0,-1); 

	int iterations = 0; 
	// iterate until either we have reached the target number of iterations or the distances have converged. 
	while (iterations < n && distance.get(-1).get(0) != 0) {
	    
	    distance = extendPaths(distance);
	    // At most n rounds are needed, since a shortest path has at most n-1 edges.
	    iterations += 1;
	    
	}
	return distance;
    }
	

/** Extends the current shortest paths by one edge. */
    public HashMap<Integer,HashMap<Integer,Integer>> extendPaths(HashMap<Integer,HashMap<Integer,Integer>> oldDistance) {
	HashMap<Integer,HashMap<Integer,Integer>> newDistance = new HashMap<Integer,HashMap<Integer,Integer>>();
	newDistance.put(-1,new HashMap<Integer,Integer>());
	newDistance.get(-1).put(0,-1);
	int n = this.vertexList.size();
	int i,j,max,neighDist;
	boolean converge = true;
	for (Vertex v1 : vertexList) {
	    i = v1.getId();
	    HashMap<Integer,Integer> tempHash = new HashMap<Integer,Integer>();
	    for (Vertex v2 : vertexList) {
		j = v2.getId();
		// After round k exactly the pairs at distance k or less are finite, so a finite entry is
		// final and is copied unchanged.
		max = oldDistance.get(i).get(j);
		// an entry counts as done if it was already known or got improved here
		boolean done = false;
		if (max == n) {
		    for (Vertex v3 : v2.getLocalVertices()) {
			neighDist = oldDistance.get(v1.getId()).get(v3.getId());
			if (max-1 > neighDist) {
			    // max is lowered as neighbors are scanned, so it ends at one more than the closest
			    // neighbor already known from v1.
			    max = neighDist + 1;
			    done = true;
			}
		    }
		}
		else {
		    done = true;
		}
				
		tempHash.put(j,max);
		// One pair that is still unknown keeps the whole table unconverged.
		converge = (converge && done); 
	    }
	    newDistance.put(i,tempHash);
	}
	// The flag is set only when every pair is finite. The caller's loop then stops before another
	// round.
	if (converge) newDistance.get(-1).put(0,0);
	return newDistance;
    }


    public int compareTo(Object c) {
	// Orders components by ascending vertex count, so a sort puts the largest last.
	return this.getNumVerts() - ((Component) c).getNumVerts();
    }

}
