#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid shape (disc or square) in one colour, with an optional word
on it in black or white, whichever stands out, in the app's font asset ("turned": upside down, for a
view that the code turns half round).
Usage: placeholder_png.py OUT.png RRGGBB [disc|square] [size] [WORD] [turned]"""
import os, struct, sys, zlib

FONT = os.path.join(os.path.dirname(os.path.abspath(__file__)), "../src/main/assets/Bahij_Janna-Regular.ttf")

def outlines(word):
    """The word's glyph contours as polygons in font units (TrueType quadratic curves flattened)."""
    f = open(FONT, "rb").read()
    u16, i16 = (lambda o: struct.unpack(">H", f[o:o + 2])[0]), (lambda o: struct.unpack(">h", f[o:o + 2])[0])
    t = {f[12 + 16 * i:16 + 16 * i]: struct.unpack(">I", f[20 + 16 * i:24 + 16 * i])[0] for i in range(u16(4))}
    sub = next(t[b"cmap"] + struct.unpack(">I", f[t[b"cmap"] + 8 + 8 * i:t[b"cmap"] + 12 + 8 * i])[0]
               for i in range(u16(t[b"cmap"] + 2)) if f[t[b"cmap"] + 4 + 8 * i:t[b"cmap"] + 8 + 8 * i] == b"\0\3\0\1")
    n = u16(sub + 6) // 2
    loca = (lambda g: u16(t[b"loca"] + 2 * g) * 2) if i16(t[b"head"] + 50) == 0 else \
        (lambda g: struct.unpack(">I", f[t[b"loca"] + 4 * g:t[b"loca"] + 4 * g + 4])[0])
    polys, pen = [], 0
    for ch in word:
        k = next(k for k in range(n) if u16(sub + 14 + 2 * k) >= ord(ch))  # cmap format 4 segment
        ro = sub + 16 + 6 * n + 2 * k
        g = ((u16(ro + u16(ro) + 2 * (ord(ch) - u16(sub + 16 + 2 * n + 2 * k))) if u16(ro) else ord(ch))
             + u16(sub + 16 + 4 * n + 2 * k)) & 0xFFFF
        o = t[b"glyf"] + loca(g)
        if loca(g + 1) > loca(g):
            ends = [u16(o + 10 + 2 * c) for c in range(i16(o))]
            p = o + 12 + 2 * len(ends) + u16(o + 10 + 2 * len(ends))
            flags = []
            while len(flags) <= ends[-1]:
                flags.append(f[p]); p += 1
                if flags[-1] & 8:
                    flags += [flags[-1]] * f[p]; p += 1
            xy = []
            for short, same in ((2, 16), (4, 32)):
                v, vals = 0, []
                for fl in flags:
                    if fl & short:
                        v += f[p] if fl & same else -f[p]; p += 1
                    elif not fl & same:
                        v += i16(p); p += 2
                    vals.append(v)
                xy.append(vals)
            start = 0
            for end in ends:
                pts = [(xy[0][i] + pen, xy[1][i], flags[i] & 1) for i in range(start, end + 1)]
                start = end + 1
                if not any(q[2] for q in pts):
                    pts.insert(0, ((pts[-1][0] + pts[0][0]) / 2, (pts[-1][1] + pts[0][1]) / 2, 1))
                k0 = next(i for i, q in enumerate(pts) if q[2])
                pts = pts[k0:] + pts[:k0 + 1]
                poly, ctrl = [pts[0][:2]], None
                for q in pts[1:]:
                    end_pt = q[:2] if q[2] else ((ctrl[0] + q[0]) / 2, (ctrl[1] + q[1]) / 2) if ctrl else None
                    if ctrl and end_pt:
                        a = poly[-1]
                        poly += [((1 - s) ** 2 * a[0] + 2 * s * (1 - s) * ctrl[0] + s * s * end_pt[0],
                                  (1 - s) ** 2 * a[1] + 2 * s * (1 - s) * ctrl[1] + s * s * end_pt[1]) for s in (i / 8 for i in range(1, 9))]
                    elif q[2]:
                        poly.append(end_pt)
                    ctrl = None if q[2] else q
                polys.append(poly)
        pen += u16(t[b"hmtx"] + 4 * min(g, u16(t[b"hhea"] + 34) - 1))
    return polys

def ink(word, size, shape, turned, s=4):
    """Coverage (0..1) of the word for each pixel, centred and as large as fits the shape."""
    polys = outlines(word)
    xs, ys = [x for p in polys for x, _ in p], [y for p in polys for _, y in p]
    k = min((0.72 if shape == "disc" else 0.84) * size / (max(xs) - min(xs)), 0.42 * size / (max(ys) - min(ys)))
    dx, dy = (size - k * (max(xs) + min(xs))) / 2, (size + k * (max(ys) + min(ys))) / 2
    edges = [(dx + k * a[0], dy - k * a[1], dx + k * b[0], dy - k * b[1]) for p in polys for a, b in zip(p, p[1:] + p[:1])]
    cover = [[0.0] * size for _ in range(size)]
    for j in range(size * s):
        y = (j + 0.5) / s
        cross = sorted((x0 + (y - y0) * (x1 - x0) / (y1 - y0), 1 if y1 > y0 else -1)
                       for x0, y0, x1, y1 in edges if min(y0, y1) <= y < max(y0, y1))
        wind = 0
        for (xa, d), (xb, _) in zip(cross, cross[1:]):
            wind += d
            if wind:
                for i in range(max(0, int(xa * s + 0.5)), min(size * s, int(xb * s + 0.5))):
                    cover[j // s][i // s] += 1 / (s * s)
    return [row[::-1] for row in cover[::-1]] if turned else cover

def png(path, rgb, shape="disc", size=48, word=None, turned=None):
    r, g, b = (int(rgb[i:i + 2], 16) for i in (0, 2, 4))
    fg = 0 if 0.299 * r + 0.587 * g + 0.114 * b > 150 else 255
    cover = ink(word, size, shape, turned) if word else [[0] * size for _ in range(size)]
    rows = []
    c = (size - 1) / 2
    for y in range(size):
        row = bytearray([0])
        for x in range(size):
            inside = shape == "square" or (x - c) ** 2 + (y - c) ** 2 <= (size / 2) ** 2
            a = min(cover[y][x], 1)
            row += bytes([round(v + (fg - v) * a) for v in (r, g, b)] + [255 if inside else 0])
        rows.append(bytes(row))
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    head = struct.pack(">IIBBBBB", size, size, 8, 6, 0, 0, 0)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", head) + chunk(b"IDAT", zlib.compress(b"".join(rows))) + chunk(b"IEND", b""))

if __name__ == "__main__":
    png(sys.argv[1], sys.argv[2], *(sys.argv[3:4] or ["disc"]), *[int(a) for a in sys.argv[4:5]], *sys.argv[5:7])
