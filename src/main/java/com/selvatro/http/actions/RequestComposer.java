package com.selvatro.http.actions;

import com.selvatro.http.Request;

/**
 * Creates a {@link Request} from the given input.
 */
public interface RequestComposer<Input> {
    public Request compose(Input input);
}
