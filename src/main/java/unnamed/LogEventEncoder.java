/*
 * Encodes a LogSourceMetrics into an ObjectEncoderContext as two fields, logSource and
 * logEventDropped. The fields carry protobuf tags 1 and 2. Both FieldName descriptors are built
 * once in the static initializer and shared by the INSTANCE singleton.
 */
package unnamed;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

import java.io.IOException;
import java.util.HashMap;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE = new LogEventEncoder();
    public static final FieldName LOG_SOURCE;
    public static final FieldName LOG_EVENT_DROPPED;

    static {
        // Each FieldName carries a map holding one Protobuf annotation, built from an AtProtobuf
        // builder whose tag is set before build(). Changing a tag changes that field's number on
        // the wire.
        AtProtobuf logSourceTag = AtProtobuf.builder();
        logSourceTag.tag = 1;
        HashMap logSourceAnnotations = AnnotationMaps.of(Protobuf.class, logSourceTag.build());
        LOG_SOURCE = new FieldName("logSource", MapUtils.copyOf(logSourceAnnotations));
        AtProtobuf droppedTag = AtProtobuf.builder();
        droppedTag.tag = 2;
        HashMap droppedAnnotations = AnnotationMaps.of(Protobuf.class, droppedTag.build());
        LOG_EVENT_DROPPED = new FieldName("logEventDropped", MapUtils.copyOf(droppedAnnotations));
    }

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        LogSourceMetrics metrics = (LogSourceMetrics) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // Fields are added in tag order, and each value is read straight from the metrics object.
        objectEncoderContext.add(LOG_SOURCE, metrics.logSource);
        objectEncoderContext.add(LOG_EVENT_DROPPED, metrics.logEventDropped);
    }
}
