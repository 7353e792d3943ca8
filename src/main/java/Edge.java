/**
 * An edge of the random graph, keeping a reference to both its vertices.
 */
public class Edge{
	
	private Vertex v1;
	private Vertex v2;
	
	public Edge(Vertex v1, Vertex v2){
		this.v1 = v1;
		this.v2 = v2;
	}
	
	/**
	 * Joins two vertices for the random-vertex process: each goes into the other's neighbour list
	 * and the new edge into both edge lists.
	 */
	public static void addEdge(Vertex v1, Vertex v2){
		Edge e = new Edge(v1, v2);
		v1.addVertex(v2);
		v2.addVertex(v1);
		v1.addEdge(e);
		v2.addEdge(e);
	}
}
