package coordinator;

/**
 * The base type of the sheet behaviours, which slide a sheet view between its states.
 */
public abstract class LayoutBehavior {
}
