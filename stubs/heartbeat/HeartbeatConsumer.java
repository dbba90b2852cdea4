// Stand-in for Firebase's HeartbeatConsumer.
package heartbeat;

public interface HeartbeatConsumer {
}
