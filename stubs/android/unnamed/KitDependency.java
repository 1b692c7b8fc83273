// Stands in for Fabric's services.concurrency.Task: a task that a kit's initialization waits for.
package unnamed;

public interface KitDependency {
}
