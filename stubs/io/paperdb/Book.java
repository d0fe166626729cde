// Stand-in for Paper (io.paperdb), which the registry does not serve: see Paper.
package io.paperdb;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;
import com.esotericsoftware.kryo.util.DefaultInstantiatorStrategy;

import org.objenesis.strategy.StdInstantiatorStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class Book {
    private final File dir;

    Book(File dir) {
        this.dir = dir;
    }

    private static Kryo kryo() {
        Kryo kryo = new Kryo();
        kryo.setRegistrationRequired(false);
        kryo.setInstantiatorStrategy(new DefaultInstantiatorStrategy(new StdInstantiatorStrategy()));
        return kryo;
    }

    public <T> T read(String key) {
        return read(key, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T read(String key, T defaultValue) {
        File file = new File(dir, key + ".pt");
        synchronized (Book.class) {
            if (!file.exists()) {
                return defaultValue;
            }
            try (Input input = new Input(new FileInputStream(file))) {
                return (T) kryo().readClassAndObject(input);
            } catch (IOException e) {
                throw new PaperDbException("Couldn't read " + key, e);
            }
        }
    }

    /**
     * Unlike Paper, which throws on a null value, this stub writes null like any other value.
     */
    public <T> Book write(String key, T value) {
        synchronized (Book.class) {
            try (Output output = new Output(new FileOutputStream(new File(dir, key + ".pt")))) {
                kryo().writeClassAndObject(output, value);
            } catch (IOException e) {
                throw new PaperDbException("Couldn't write " + key, e);
            }
        }
        return this;
    }
}
