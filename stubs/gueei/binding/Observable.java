// Stand-in for the data-binding library's observable value (not served here): it holds the value that set is given.
package gueei.binding;

public class Observable<T> {
	private T value;

	public Observable(Class<T> type) {
	}

	/**
	 * No observers are notified, unlike the library.
	 */
	public void set(T value) {
		this.value = value;
	}
}
