#!/usr/bin/env bash
# Stand-in for the GP 300 timing device, which is not rebuilt here. It makes a serial port pair
# with socat, links the program's end at PUERTO, and writes every byte the program sends to
# ARCHIVO. Start the program with -Dgnu.io.rxtx.SerialPorts=PUERTO so that it lists that port.
# Usage: bash stubs/dispositivo-gp300.sh PUERTO ARCHIVO   (for example /tmp/ttyGP300 /tmp/gp300.bin)
set -eu
if [ $# -ne 2 ]; then
    echo "uso: $0 PUERTO ARCHIVO" >&2
    exit 2
fi
exec socat -u PTY,link="$1",raw,echo=0 OPEN:"$2",creat,trunc
