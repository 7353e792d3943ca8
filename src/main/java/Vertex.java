/*
 * Graph node that keeps an id, a neighbour list, an edge list and the Component it currently
 * belongs to. Each new vertex starts in a fresh component of its own. Adding an edge records the
 * neighbour on both ends and gives the edge to this vertex's component. It then merges the two
 * components when the ends lie in different ones.
 */
import java.util.LinkedList;
import java.util.List;

public class Vertex{
	
	private Component comp;
	private int id;
	private List<Vertex> localVerts;
	private List<Edge> localEdges;
	
	/**
	 * The id keeps the int default of 0.
	 */
	public Vertex(){
		comp = new Component(this);
		localVerts = new LinkedList<Vertex>();
		localEdges = new LinkedList<Edge>();
	}
	
	public Vertex(int id){
		this.id = id;
		comp = new Component(this);
		this.localVerts = new LinkedList<Vertex>();
		this.localEdges = new LinkedList<Edge>();
	}
	
	public void changeComponent(Component c){
		comp = c;
	}
	
	public Component getComponent(){
		return comp;
	}
	
	public int getId(){
		return id;
	}
	
	public List<Vertex> getLocalVertices(){
		return localVerts;
	}
	
	public void addEdge(Edge edge){
		localEdges.add(edge);
	}
	
	public boolean addEdge(Vertex v){
		if(v.equals(this)){
			return false;
		}
		// A repeated neighbour is rejected; otherwise both adjacency lists are updated.
		if(!localVerts.contains(v)){
			Edge e = new Edge(this, v);
			localVerts.add(v);
			v.addVertex(this);
			comp.addEdge(e);
			// Merging only when the components differ avoids merging a component into itself when
			// an edge closes a cycle.
			if(!comp.equals(v.comp)){
				comp.mergeComponents(v.comp);
			}
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Self-loops and repeated edges are accepted and always counted by the component, but each
	 * neighbour enters the adjacency lists only once.
	 */
	public boolean addMultigraphEdge(Vertex v){
		Edge e = new Edge(this, v);
		if(!localVerts.contains(v)){
			localVerts.add(v);
			// For a self-loop the vertex was just added to its own list, so adding it again would
			// list it twice.
			if (!equals(v)) {
				v.addVertex(this);
			}
		}
		comp.addEdge(e);
		if(!comp.equals(v.comp)){
			comp.mergeComponents(v.comp);
		}
		return true;
	}
	
	public void addVertex(Vertex v){
		localVerts.add(v);
	}
}
