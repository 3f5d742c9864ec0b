/*
 * Serves the GLES20 static calls the game makes under Robolectric, through @Implements and
 * @Implementation. One counter feeds every shader, program, texture, buffer and framebuffer
 * handle, so handles never collide across kinds and the first is 1. The answers to queries are
 * fixed.
 */
package com.game;

import android.opengl.GLES20;

import java.nio.IntBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Test-scope renderer stand-in: fresh object ids, shaders that compile and link, GL ES 2.0. */
@Implements(GLES20.class)
public class ShadowGLES20 {
    /**
     * Holds the last handle given out. It is static, so it keeps counting across all calls while
     * the class is loaded.
     */
    private static int ids;

    @Implementation
    protected static String glGetString(int name) {
        return name == GLES20.GL_VERSION ? "OpenGL ES 2.0" : "stand-in";
    }

    @Implementation
    protected static int glCreateShader(int type) {
        return ++ids;
    }

    @Implementation
    protected static int glCreateProgram() {
        return ++ids;
    }

    private static void gen(int n, IntBuffer out) {
        // Writes by absolute index from the buffer's position, so the position itself does not
        // move. At position 0 with n = 2 and ids at 4, the buffer gets 5 and 6.
        for (int i = 0; i < n; i++) out.put(out.position() + i, ++ids);
    }

    @Implementation
    protected static void glGenTextures(int n, IntBuffer out) {
        gen(n, out);
    }

    @Implementation
    protected static void glGenTextures(int n, int[] out, int offset) {
        // The wrap covers out[offset] to out[offset + n - 1] and slice re-bases it at index 0, so
        // gen writes straight into the caller's array: offset 3 and n = 2 fill out[3] and out[4].
        gen(n, IntBuffer.wrap(out, offset, n).slice());
    }

    @Implementation
    protected static void glGenBuffers(int n, IntBuffer out) {
        gen(n, out);
    }

    @Implementation
    protected static void glGenBuffers(int n, int[] out, int offset) {
        gen(n, IntBuffer.wrap(out, offset, n).slice());
    }

    @Implementation
    protected static void glGenFramebuffers(int n, IntBuffer out) {
        gen(n, out);
    }

    @Implementation
    protected static void glGenFramebuffers(int n, int[] out, int offset) {
        gen(n, IntBuffer.wrap(out, offset, n).slice());
    }

    private static void status(int pname, IntBuffer out) {
        // Answers 1 only for compile and link status and 0 for every other parameter, written at
        // the buffer's position.
        out.put(out.position(), pname == GLES20.GL_COMPILE_STATUS || pname == GLES20.GL_LINK_STATUS ? 1 : 0);
    }

    @Implementation
    protected static void glGetShaderiv(int shader, int pname, IntBuffer out) {
        status(pname, out);
    }

    @Implementation
    protected static void glGetProgramiv(int program, int pname, IntBuffer out) {
        status(pname, out);
    }

    @Implementation
    protected static String glGetShaderInfoLog(int shader) {
        return "";
    }

    @Implementation
    protected static String glGetProgramInfoLog(int program) {
        return "";
    }
}
