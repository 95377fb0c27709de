// Stand-in for the data-binding library's observable value (not served here): it holds what a_ sets.
package gueei.binding;

public class v<T> {
	private T value;

	public v(Class<T> type) {
	}

	public void a_(T value) {
		this.value = value;
	}
}
