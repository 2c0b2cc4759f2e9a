package callback;

/**
 * Marks the fragment that CallService hands torch changes to (HomeFragment).
 */
public interface FragmentHolder {
}
