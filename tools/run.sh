#!/bin/bash
# The start command: runs the app (MainActivity under Robolectric) against the stand-in server and
# performs the steps read from standard input, one a line (see stubs/com/galtafen/host/RunApp.kt).
#   tools/run.sh < steps.txt      printf 'tapTag login-submit\n' | tools/run.sh
set -euo pipefail
cwd=$PWD
steps=$(mktemp)
trap 'rm -f "$steps"' EXIT
cat > "$steps"
cd "$(dirname "$0")/.."
mvn -q -B -ntp test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="$steps" -Dgaltafen.cwd="$cwd" "$@"
