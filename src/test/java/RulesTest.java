/*
 * Builds small graphs by hand and checks Component, Vertex, RandomGraph and BranchingProcess
 * directly rather than through the command line. The path helper wires vertices with Edge.addEdge.
 * Each test calls countEdges after changing edges and before reading excess.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.math.distribution.PoissonDistributionImpl;
import org.junit.Test;

/** The rules that the jobs rest on: distances, excess, ordering, merging and the branching process. */
public class RulesTest {

	/** A component on vertices 0..n-1 joined along a path, as the random-vertex process joins them. */
	private static Vertex[] path(Component c, int n) {
		Vertex[] v = new Vertex[n];
		for (int i = 0; i < n; i++) {
			v[i] = new Vertex(i);
			c.addVertex(v[i]);
			// Each vertex after the first is joined to the one before, giving n-1 edges on n
			// vertices, so excess -1.
			if (i > 0) Edge.addEdge(v[i-1], v[i]);
		}
		return v;
	}

	@Test
	public void distancesAndExcessFollowTheEdges() {
		Component c = new Component();
		Vertex[] v = path(c, 4);
		c.countEdges();
		assertEquals(-1, c.excess());
		assertEquals(3, c.distance(v[0], v[3]));
		// pairs at distances 1,2,3,1,2,1, each counted both ways, over 4*4
		assertEquals(20.0 / 16, c.averageDistance(), 1e-12);
		// The test requires at least 1, so a pair made of the same vertex twice would fail it.
		int d = c.randomDistance();
		assertTrue(d >= 1 && d <= 3);
		// Closing the path into a 4-cycle: 4 edges on 4 vertices gives excess 0, and the two ends
		// become neighbours.
		Edge.addEdge(v[3], v[0]);
		c.countEdges();
		assertEquals(0, c.excess());
		assertEquals(1, c.distance(v[0], v[3]));
		// In the cycle each vertex has two vertices at distance 1 and one at distance 2, so 4 * (1
		// + 1 + 2) = 16 over 16.
		assertEquals(16.0 / 16, c.averageDistance(), 1e-12);
		// The text is the vertex count, then the excess.
		assertEquals("(4, 0)", c.toString());
	}

	@Test
	public void componentsSortBySizeAndTheSmallerMergesIntoTheLarger() {
		Component small = new Component(new Vertex(5));
		Component large = new Component();
		path(large, 3);
		Component middle = new Component();
		path(middle, 2);
		List<Component> list = new ArrayList<Component>(Arrays.asList(large, small, middle));
		// Components sort by vertex count, smallest first: 1, 2, 3.
		Collections.sort(list);
		assertEquals(Arrays.asList(small, middle, large), list);

		Vertex a = new Vertex(0);
		Vertex b = new Vertex(1);
		Vertex c = new Vertex(2);
		// The component counter is static and shared with other tests, so the test checks the
		// change from its earlier value.
		int before = Component.getNumComponents();
		// Each accepted edge between two separate components lowers the count by one, two here.
		assertTrue(a.addEdge(b));
		assertTrue(c.addEdge(a));
		assertEquals(before - 2, Component.getNumComponents());
		assertSame(a.getComponent(), c.getComponent());
		assertEquals(3, c.getComponent().getNumVerts());
		// loops and repeated edges are refused
		assertTrue(!a.addEdge(a) && !b.addEdge(a));
		Vertex x = new Vertex();
		Vertex y = new Vertex();
		Edge.addEdge(x, y);
		assertEquals(Arrays.asList(y), x.getLocalVertices());
	}

	@Test
	public void multigraphProcessListsComponentsWithTheirExcess() {
		// A lone vertex has no edges, so its largest component is (1, -1).
		RandomGraph alone = new RandomGraph(1, 5);
		assertEquals("(1, -1)", alone.getLargestComponent().toString());
		// Two vertices form one tree of size 2 with excess -1, counted once.
		RandomGraph pair = new RandomGraph(2, 60);
		assertEquals(1, pair.getNumComponents(2, -1));
		assertEquals("[0] Largest: (2, -1)", pair.toString());
	}

	@Test
	public void buildComponentFollowsAPathLongerThanTheCallStack() {
		// The walk has to reach every one of 100000 vertices from one end of the path; the new
		// boolean array starts with none marked.
		int n = 100000;
		Vertex[] v = path(new Component(), n);
		Component c = new Component();
		new RandomGraph(1, 0).buildComponent(c, v[0], new boolean[n]);
		assertEquals(n, c.getNumVerts());
	}

	@Test
	public void branchingProcessCountsEachGenerationUntilExtinction() {
		// With a mean near zero no children are born, so generation 0 holds the single ancestor
		// and each later count is 0; run(3) returns generations 0 to 3.
		assertArrayEquals(new int[] {1, 0, 0, 0}, new BranchingProcess(new PoissonDistributionImpl(1e-12)).run(3));
		// With mean 30 the checks ask only for more than 5 children and a larger second
		// generation.
		int[] grown = new BranchingProcess(new PoissonDistributionImpl(30)).run(2);
		assertEquals(1, grown[0]);
		assertTrue(grown[1] > 5 && grown[2] > grown[1]);
	}
}
