// Stand-in for the maker's common library (base.common), which can't be had.
package base.common.net.transport.pipeline;

import base.common.net.transport.ProtocolStep;
import base.common.net.transport.TransportException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stages on channels, run lowest priority first (nearest the wire), equal ones in the order registered:
 * each stage is given what the one before produced, and what the last produces is produced here.
 */
public class Pipeline extends ProtocolStep {
    private final List<Registration> stages = new ArrayList<>();

    private record Registration(ProtocolStep stage, int priority, int channel) {
    }

    /**
     * Registers a stage on a channel, in place of the stage the channel had.
     */
    public synchronized void register(ProtocolStep stage, int priority, int channel) {
        this.stages.removeIf(r -> r.channel() == channel);
        this.stages.add(new Registration(stage, priority, channel));
        this.stages.sort(Comparator.comparingInt(Registration::priority));
    }

    @Override
    protected int process() throws TransportException {
        byte[] data = readInput();
        for (Registration r : this.stages) {
            r.stage().consume(data);
            data = r.stage().produce(r.stage().getPendingLength());
            if (data.length == 0) {
                return 0;
            }
        }
        send(data);
        return data.length;
    }

    @Override
    public boolean isComplete() {
        return this.stages.stream().allMatch(r -> r.stage().isComplete());
    }

    @Override
    public boolean isSuccessful() {
        return this.stages.stream().allMatch(r -> r.stage().isSuccessful());
    }
}
