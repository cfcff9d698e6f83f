// Stand-in for the game's renderer (blaze3d): accepts calls and draws nothing.
package com.mojang.blaze3d.vertex;

import java.util.LinkedHashMap;
import java.util.Map;

public class VertexFormat {
    private final Map<String, VertexFormatElement> elements;

    private VertexFormat(Map<String, VertexFormatElement> elements) {
        this.elements = elements;
    }

    public Map<String, VertexFormatElement> getElements() {
        return elements;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Map<String, VertexFormatElement> elements = new LinkedHashMap<>();

        public Builder add(String name, VertexFormatElement element) {
            elements.put(name, element);
            return this;
        }

        public VertexFormat build() {
            return new VertexFormat(elements);
        }
    }

    public enum class_5596 {
        field_27382
    }
}
