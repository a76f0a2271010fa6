package registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import instances.Instance;

// The instances that JSON tasks tell about new JSON.
public class Registry {
    private static final Registry INSTANCE = new Registry();

    private final List<Instance> instances = new CopyOnWriteArrayList<>();

    public static Registry getInstance() {
        return INSTANCE;
    }

    public List<Instance> getInstances() {
        return instances;
    }
}
