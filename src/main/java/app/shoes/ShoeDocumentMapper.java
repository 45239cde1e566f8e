package app.shoes;

import java.util.function.Function;

import app.userbest.ShoesRemoteEntity;

/**
 * Stream.map callback that turns a stored shoes document into the shoes model.
 */
public final class ShoeDocumentMapper implements Function {
    @Override
    public final Object apply(Object obj) {
        return ShoesRemoteEntity.fromEntity((ShoesRemoteEntity) obj);
    }
}
