package app.core;

/** The action a list row runs when it is tapped. */
public interface ListItemAction extends Runnable {
}
