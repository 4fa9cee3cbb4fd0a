/*
 * Turns one query parameter description into query-string text, using the argument array captured
 * at construction and the parameter's argument index. A null argument gives null. A List gives one
 * name=value pair per item, passed through the item mapper and filter and joined with "&". Any
 * other value is serialized and percent-encoded only when the parameter asks for it. The name is
 * always encoded.
 */
package unnamed;

import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

public final class QueryParameterEncoder implements Function {
  public final com.azure.core.http.rest.c template;
  public final Object[] arguments;

  public QueryParameterEncoder(com.azure.core.http.rest.c template, Object[] arguments) {
    this.template = template;
    this.arguments = arguments;
  }

  @Override
  public final Object apply(Object info) {
    QueryParameterInfo parameter = (QueryParameterInfo) info;
    com.azure.core.http.rest.c template = this.template;
    String name = parameter.name;
    // argumentIndex must fall within the captured array.
    Object value = this.arguments[parameter.argumentIndex];
    String result;
    if (value == null) {
      result = null;
    } else {
      PercentEncoder encoder = UrlEncoders.QUERY_ENCODER;
      String encodedName = encoder.encode(name);
      boolean isList = value instanceof List;
      Serializer serializer = template.a;
      boolean shouldEncode = parameter.shouldEncode;
      if (isList) {
        // Each list item becomes its own name=value pair.
        result = (String) ((List) value).stream()
            .map(new QueryValueSerializer(serializer, shouldEncode))
            .filter(new QueryValueFilter())
            .map(new QueryPairFunction(encodedName, 1))
            .collect(Collectors.joining("&"));
      } else {
        StringBuilder builder = StringBuilders.concat(encodedName, "=");
        // A non-list value needs the serializer to be a StringSerializer, or the cast fails.
        String serialized = ((StringSerializer) serializer).serialize(value);
        result = builder.append(shouldEncode ? encoder.encode(serialized) : serialized).toString();
      }
    }
    return result;
  }
}
