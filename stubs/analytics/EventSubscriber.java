// Stands in for Firebase's internal EventHandler.
package analytics;

public interface EventSubscriber {
}
