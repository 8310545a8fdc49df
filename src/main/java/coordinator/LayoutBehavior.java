package coordinator;

public abstract class LayoutBehavior {
}
