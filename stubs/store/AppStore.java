// Stand-in for the app store's billing, which is not rebuilt here: it answers every purchase unpaid.
package store;

public final class AppStore {
	private static boolean paid;

	/** Asks the store to buy the item; answers whether it was paid. */
	public static boolean buy(String item) {
		return paid;
	}
}
